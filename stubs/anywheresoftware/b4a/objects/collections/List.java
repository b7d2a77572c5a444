// Stand-in for the B4A runtime's List: a wrapper of java.util.List (uninitialized until Initialize).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class List extends AbsObjectWrapper<java.util.List> implements BA.IterableList {
	public void Initialize() { setObject(new ArrayList<>()); }

	// Copies the items here, while B4A's Initialize2 shares the given list.
	public void Initialize2(List array) { setObject(new ArrayList<>(array.getObject())); }

	public void Add(Object item) { getObject().add(item); }

	public void InsertAt(int index, Object item) { getObject().add(index, item); }

	public Object Get(int index) { return getObject().get(index); }

	public int getSize() { return getObject().size(); }
}
