// Stand-in for the B4X B4XSerializator (RandomAccessFile library): objects <-> zlib-compressed, type-coded
// little-endian bytes. Free of android classes so the server can use it too.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

@SuppressWarnings({"rawtypes", "unchecked"})
public class B4XSerializator {
	public byte[] ConvertObjectToBytes(Object o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			write(raw, o);
			raw.writeTo(out);
		}
		return bytes.toByteArray();
	}

	public Object ConvertBytesToObject(byte[] data) throws IOException {
		try (DataInputStream in = new DataInputStream(new InflaterInputStream(new java.io.ByteArrayInputStream(data)))) {
			return read(in);
		}
	}

	private static void le(ByteArrayOutputStream out, long v, int n) {
		for (int i = 0; i < n; i++) out.write((int) (v >>> (8 * i)));
	}

	private static void write(ByteArrayOutputStream out, Object o) throws IOException {
		if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper) o).getObjectOrNull();
		if (o == null) out.write(0);
		else if (o instanceof String) {
			byte[] b = ((String) o).getBytes(StandardCharsets.UTF_8);
			out.write(1); le(out, b.length, 4); out.write(b);
		} else if (o instanceof Short) { out.write(2); le(out, (Short) o, 2); }
		else if (o instanceof Integer) { out.write(3); le(out, (Integer) o, 4); }
		else if (o instanceof Long) { out.write(4); le(out, (Long) o, 8); }
		else if (o instanceof Float) { out.write(5); le(out, Float.floatToIntBits((Float) o), 4); }
		else if (o instanceof Double) { out.write(6); le(out, Double.doubleToLongBits((Double) o), 8); }
		else if (o instanceof Boolean) { out.write(7); out.write((Boolean) o ? 1 : 0); }
		else if (o instanceof Byte) { out.write(10); out.write((Byte) o); }
		else if (o instanceof Character) { out.write(14); le(out, (Character) o, 2); }
		else if (o instanceof java.util.Map) {
			java.util.Map<Object, Object> m = (java.util.Map) o;
			out.write(20); le(out, m.size(), 4);
			for (java.util.Map.Entry e : m.entrySet()) { write(out, e.getKey()); write(out, e.getValue()); }
		} else if (o instanceof java.util.List) {
			java.util.List l = (java.util.List) o;
			out.write(21); le(out, l.size(), 4);
			for (Object v : l) write(out, v);
		} else if (o instanceof Object[]) {
			Object[] a = (Object[]) o;
			out.write(22); le(out, a.length, 4);
			for (Object v : a) write(out, v);
		} else if (o instanceof byte[]) {
			byte[] b = (byte[]) o;
			out.write(23); le(out, b.length, 4); out.write(b);
		} else {
			// Any other object is written here as type 24 with its public instance fields, while
			// B4XSerializator supports only primitives, strings, collections, arrays and custom
			// types.
			LinkedHashMap<Object, Object> fields = new LinkedHashMap<>();
			try {
				for (Field f : o.getClass().getFields())
					if (!Modifier.isStatic(f.getModifiers())) fields.put(f.getName(), f.get(o));
			} catch (IllegalAccessException e) {
				throw new IOException(e);
			}
			out.write(24); write(out, o.getClass().getName()); write(out, fields);
		}
	}

	private static long le(InputStream in, int n) throws IOException {
		long v = 0;
		for (int i = 0; i < n; i++) {
			int b = in.read();
			if (b < 0) throw new IOException("Unexpected end of data");
			v |= (long) b << (8 * i);
		}
		return v;
	}

	private static Object read(DataInputStream in) throws IOException {
		int type = in.read();
		switch (type) {
			case 0: return null;
			case 1: {
				byte[] b = new byte[(int) le(in, 4)];
				in.readFully(b);
				return new String(b, StandardCharsets.UTF_8);
			}
			case 2: return (short) le(in, 2);
			case 3: return (int) le(in, 4);
			case 4: return le(in, 8);
			case 5: return Float.intBitsToFloat((int) le(in, 4));
			case 6: return Double.longBitsToDouble(le(in, 8));
			case 7: return in.read() != 0;
			case 10: return (byte) in.read();
			case 14: return (char) le(in, 2);
			case 20: {
				int n = (int) le(in, 4);
				LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
				for (int i = 0; i < n; i++) m.put(read(in), read(in));
				return m;
			}
			case 21: case 22: {
				int n = (int) le(in, 4);
				ArrayList<Object> l = new ArrayList<>(n);
				for (int i = 0; i < n; i++) l.add(read(in));
				return l;
			}
			case 23: {
				byte[] b = new byte[(int) le(in, 4)];
				in.readFully(b);
				return b;
			}
			case 24: return readType((String) read(in), (java.util.Map<Object, Object>) read(in));
			default: throw new IOException("Unknown type code " + type);
		}
	}

	private static Object readType(String className, java.util.Map<Object, Object> fields) throws IOException {
		try {
			Class<?> c = Class.forName(className, true, B4XSerializator.class.getClassLoader());
			Object o = c.getDeclaredConstructor().newInstance();
			for (Field f : c.getFields()) {
				if (Modifier.isStatic(f.getModifiers()) || !fields.containsKey(f.getName())) continue;
				Object v = fields.get(f.getName());
				if (AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
					AbsObjectWrapper w = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
					w.setObject(v);
					v = w;
				} else if (f.getType().isPrimitive() && v instanceof Number) v = prim(f.getType(), (Number) v);
				f.set(o, v);
			}
			return o;
		} catch (ReflectiveOperationException e) {
			throw new IOException("Cannot restore type " + className, e);
		}
	}

	private static Object prim(Class<?> t, Number n) {
		if (t == int.class) return n.intValue();
		if (t == long.class) return n.longValue();
		if (t == double.class) return n.doubleValue();
		if (t == float.class) return n.floatValue();
		if (t == short.class) return n.shortValue();
		return n.byteValue();
	}
}
