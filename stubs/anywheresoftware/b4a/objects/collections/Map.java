// Stand-in for the B4A runtime's Map: a wrapper of an insertion-ordered java.util.Map (uninitialized until Initialize).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.LinkedHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Map extends AbsObjectWrapper<java.util.Map> {
	public void Initialize() { setObject(new LinkedHashMap<>()); }

	public Object Put(Object key, Object value) { return getObject().put(key, value); }

	public Object Get(Object key) { return getObject().get(key); }
}
