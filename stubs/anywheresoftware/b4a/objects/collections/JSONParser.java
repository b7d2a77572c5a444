// Stand-in for the B4A runtime's JSONParser and JSONGenerator, over Android's org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class JSONParser {
	private String text;

	public void Initialize(String text) { this.text = text; }

	public List NextArray() throws JSONException {
		List l = new List();
		l.setObject((java.util.List) toJava(new JSONArray(new JSONTokener(text))));
		return l;
	}

	public Map NextObject() throws JSONException {
		Map m = new Map();
		m.setObject((java.util.Map) toJava(new JSONObject(new JSONTokener(text))));
		return m;
	}

	private static Object toJava(Object o) throws JSONException {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
			for (Iterator<String> it = j.keys(); it.hasNext(); ) {
				String k = it.next();
				m.put(k, toJava(j.get(k)));
			}
			return m;
		}
		if (o instanceof JSONArray) {
			JSONArray a = (JSONArray) o;
			ArrayList<Object> l = new ArrayList<>();
			for (int i = 0; i < a.length(); i++) l.add(toJava(a.get(i)));
			return l;
		}
		return o == JSONObject.NULL ? null : o;
	}

	public static class JSONGenerator {
		private Object root;

		/**
		 * Only a Map root is accepted here, while the B4A JSONGenerator also takes a List through
		 * Initialize2 and offers ToPrettyString.
		 */
		public void Initialize(Map map) { root = map.getObject(); }

		private static Object toJson(Object o) throws JSONException {
			if (o instanceof Map || o instanceof List) o = ((anywheresoftware.b4a.AbsObjectWrapper) o).getObject();
			if (o instanceof java.util.Map) {
				JSONObject j = new JSONObject();
				for (java.util.Map.Entry e : ((java.util.Map<Object, Object>) o).entrySet())
					j.put(String.valueOf(e.getKey()), toJson(e.getValue()));
				return j;
			}
			if (o instanceof java.util.List) {
				JSONArray a = new JSONArray();
				for (Object v : (java.util.List) o) a.put(toJson(v));
				return a;
			}
			return o == null ? JSONObject.NULL : o;
		}

		public String ToString() throws JSONException { return toJson(root).toString(); }
	}
}
