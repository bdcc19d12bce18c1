package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BundleConverter {
	/**
	 * Lookup uses obj.getClass(), so only these exact classes match. The kinds set below are 0
	 * Boolean, 1 Integer, 2 Long, 3 Double, 4 String, 5 String[] and 6 JSONArray.
	 */
	public static final HashMap TYPE_CONVERTERS;

	static {
		JsonValueType qp0Var = new JsonValueType(4);
		JsonValueType qp0Var2 = new JsonValueType(5);
		JsonValueType qp0Var3 = new JsonValueType(6);
		HashMap<Class<?>, JsonValueType> hashMap2 = new HashMap<>();
		hashMap2.put(Boolean.class, new JsonValueType(0));
		hashMap2.put(Integer.class, new JsonValueType(1));
		hashMap2.put(Long.class, new JsonValueType(2));
		hashMap2.put(Double.class, new JsonValueType(3));
		hashMap2.put(String.class, qp0Var);
		hashMap2.put(String[].class, qp0Var2);
		hashMap2.put(JSONArray.class, qp0Var3);
		TYPE_CONVERTERS = hashMap2;
	}

	public static final Bundle toBundle(JSONObject jSONObject) throws JSONException {
		Bundle bundle = new Bundle();
		Iterator<String> it = jSONObject.keys();
		entries:
		while (it.hasNext()) {
			String nextString = it.next();
			Object obj = jSONObject.get(nextString);
			// A key whose value is JSONObject.NULL gets no entry, so readers of the bundle see it
			// as absent.
			if (obj == JSONObject.NULL) {
				continue;
			} else if (obj instanceof JSONObject) {
				bundle.putBundle(nextString, toBundle((JSONObject) obj));
			} else {
				Class<?> cls = obj.getClass();
				HashMap hashMap = TYPE_CONVERTERS;

				JsonValueType qp0Var = (JsonValueType) hashMap.get(cls);
				if (qp0Var != null) {


					nextString.getClass();
					// Kind 5 (String[]) lands in the default branch and is rejected by the throw
					// below; only kind 6 reaches the array conversion.
					switch (qp0Var.kind) {

						case 0: {


							bundle.putBoolean(nextString, (Boolean) obj);

							break;
						}
						case 1: {



							bundle.putInt(nextString, (Integer) obj);


							break;
						}

						case 2: {


							bundle.putLong(nextString, (Long) obj);

							break;
						}
						case 3: {


							bundle.putDouble(nextString, (Double) obj);

							break;
						}
						case 4: {


							bundle.putString(nextString, (String) obj);

							break;
						}
						default: {
							if (qp0Var.kind != 5) {


								JSONArray jSONArray = (JSONArray) obj;
								ArrayList<String> arrayList = new ArrayList<>();
								// An empty array still stores an empty string list, so the key is
								// present in the bundle.
								if (jSONArray.length() == 0) {
									bundle.putStringArrayList(nextString, arrayList);
								} else {
									int length = jSONArray.length();
									int i = 0;


									// Every element must be a String. For example, ["a","b"]
									// becomes the list [a, b], while ["a", 1] passes Integer.class
									// to FactoryHub.throwIllegalArgumentWithValue.
									for (; i < length; ++i) {
										Object obj2 = jSONArray.get(i);
										if ((obj2 instanceof String)) {

											arrayList.add((String) obj2);
										} else {
											FactoryHub.throwIllegalArgumentWithValue(
													obj2.getClass(),
													"Unexpected type in an array: ");
											// the whole key is skipped when an element is not a string
											continue entries;


										}


									}
									bundle.putStringArrayList(nextString, arrayList);
								}

								break;
							}


							throw new IllegalArgumentException("Unexpected type from JSON");
						}

					}
					continue;
				}
				// Reached when the value's class has no converter, for example a class that is not
				// listed in TYPE_CONVERTERS.
				FactoryHub.throwIllegalArgumentWithValue(cls, "Unsupported type: ");
				// If the helper returns, the caller gets null rather than a partly filled bundle.
				return null;
			}
		}
		return bundle;
	}


}
