/*
 * Reflection-based JSON binding: a subclass returns the object to fill from getEntity, and
 * fromJson copies matching keys into its declared fields by field name. Scalar java.lang and
 * primitive fields are set directly, fields whose type extends Json get a new instance that parses
 * its own nested text, and List fields are rebuilt element by element. fromArrayJson applies the
 * same item rules to a top-level array. Nested objects recurse by calling fromJson reflectively on
 * each new instance.
 */
package com.alnonor.libirary.json;

import com.alnonor.libirary.utils.EmptyUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1. 要解析的对象和返回的数据属性名称要一致
 * 2. 对象属性只支持: java已定义的对象属性类型,如果属性类型为自己的对象则自己的对象一定要集成该类
 *
 */

public abstract class Json {
    /**
     * Holds the object parsed by the most recent fromJson call; each successful call replaces it.
     */
    private JSONObject mJsonObject;

    /**
     * 如果希望解析直接向定义的对象赋值,这里需要返回你要解析的对象
     *
     * @return
     */
    public abstract Object getEntity();

    public Json() {

    }

    /**
     * This runs before the subclass's own field initializers, so a subclass field declared with an
     * initializer keeps that initializer's value instead of the parsed one.
     */
    public Json(String json) {
        fromJson(json);
    }

    /**
     * Only text that starts with "{" and ends with "}" is parsed, with no trimming, so leading
     * spaces or a top-level array leave the entity untouched. A null entity also returns without
     * parsing.
     */
    public void fromJson(String json) {
        Object object = getEntity();
        if (object == null || EmptyUtil.isEmpty(json)
                || !json.startsWith("{")
                || !json.endsWith("}")) {
            return;
        }

        fromJsonObject(object, json);
    }

    /**
     * Returns null for a null class, empty or non-bracketed text, an item type that is neither
     * java.lang/primitive nor a Json subclass, or any exception during parsing.
     */
    public static List fromArrayJson(Class<?> itemClz, String jsonArray) {
        if (itemClz == null) {
            return null;
        }

        if (EmptyUtil.isEmpty(jsonArray)) {
            return null;
        }

        if (!jsonArray.startsWith("[")
                || !jsonArray.endsWith("]")) {
            return null;
        }

        List listResult = null;
        try {
            listResult = new ArrayList();
            JSONArray arrJson = new JSONArray(jsonArray);

            // Every java.lang class passes this test. Item types outside the six handled below,
            // such as Short or Object, add nothing, so the method returns an empty list for them.
            if (itemClz.isPrimitive() || itemClz.getName().startsWith("java.lang")) {
                for (int i = 0; i < arrJson.length(); i++) {
                    if (int.class == itemClz || Integer.class == itemClz || int.class == itemClz) {
                        listResult.add(arrJson.optInt(i));
                    } else if (String.class == itemClz) {
                        listResult.add(arrJson.optString(i));
                    } else if (long.class == itemClz || Long.class == itemClz || long.class == itemClz) {
                        listResult.add(arrJson.optLong(i));
                    } else if (float.class == itemClz || Float.class == itemClz || float.class == itemClz) {
                        // Floats are parsed from the text form: "1.5" gives 1.5f and an empty
                        // string gives 0.0f. A non-numeric element throws, and the whole method
                        // then returns null.
                        String value = arrJson.optString(i);
                        listResult.add(EmptyUtil.isEmpty(value) ? 0 : Float.valueOf(value));
                    } else if (double.class == itemClz || Double.class == itemClz || double.class == itemClz) {
                        listResult.add(arrJson.optDouble(i));
                    } else if (boolean.class == itemClz || Boolean.class == itemClz || boolean.class == itemClz) {
                        // An element counts as true for JSON true or the number 1, so 1 gives true
                        // and 0 gives false.
                        listResult.add(arrJson.optBoolean(i) || arrJson.optInt(i) == 1);
                    }
                }
                return listResult;
            } else if (Json.class.isAssignableFrom(itemClz)) {
                // Each element is read as its JSON text, given to a new instance made through the
                // no-arg constructor, and parsed by invoking fromJson on that instance. An element
                // that is not an object leaves that instance with its default values.
                for (int i = 0; i < arrJson.length(); i++) {
                    String valueJson = arrJson.optString(i);

                    Object itemObject = itemClz.newInstance();
                    // getMethod also finds public inherited methods, so the lookup resolves
                    // Json.fromJson for subclasses at any depth below Json.
                    Method method = itemObject.getClass().getSuperclass().getMethod("fromJson", new Class[]{String.class});
                    method.invoke(itemObject, new Object[]{valueJson});

                    listResult.add(itemObject);
                }
                return listResult;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 不支持的类型或解析失败
        return null;
    }

    /**
     * Only fields declared directly on the entity's runtime class are visited, and only fields
     * that are both static and final are skipped. Any exception, whether from bad JSON, a type
     * mismatch or a failed nested build, stops the loop, and fields set before it keep their new
     * values.
     */
    private void fromJsonObject(Object object, String json) {
        try {
            mJsonObject = new JSONObject(json);

            Class<?> classEntity = object.getClass();
            Field[] fields = classEntity.getDeclaredFields();
            for (Field field : fields) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
                    continue;
                }
                Class<?> typeClass = field.getType();
                //基本数据
                if (typeClass.isPrimitive() || typeClass.getName().startsWith("java.lang")) {
                    setValue(object, field, mJsonObject);
                }

                //对象
                if (Json.class.isAssignableFrom(typeClass)) {
                    setEntityValue(object, field, mJsonObject);
                }

                //数组
                if (typeClass.isAssignableFrom(List.class)) {
                    Type genericType = field.getGenericType();
                    if (genericType == null) {
                        continue;
                    }

                    // 如果是泛型参数的类型
                    if (genericType instanceof ParameterizedType) {
                        ParameterizedType pt = (ParameterizedType) genericType;
                        //得到泛型里的class类型对象
                        Class<?> clzItem = (Class<?>) pt.getActualTypeArguments()[0];
                        setListValue(object, field, mJsonObject, clzItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON key is the field name exactly. Because optInt, optString and the other getters
     * return defaults for an absent key, a missing key still overwrites the field. The final else
     * hands the raw JSON value to field.set, which throws when its type does not match the field,
     * for example an Integer for a Short field.
     */
    private void setValue(Object object, Field field, JSONObject jsonObject) throws IllegalArgumentException,
            IllegalAccessException {
        field.setAccessible(true);//确定访问权限
        Class<?> typeClz = field.getType();
        String key = field.getName();

        if (int.class == typeClz || Integer.class == typeClz || int.class == typeClz) {
            field.set(object, jsonObject.optInt(key));
        } else if (String.class == typeClz) {
            field.set(object, jsonObject.optString(key));
        } else if (long.class == typeClz || Long.class == typeClz || long.class == typeClz) {
            field.set(object, jsonObject.optLong(key));
        } else if (float.class == typeClz || Float.class == typeClz || float.class == typeClz) {
            String value = jsonObject.optString(key);
            field.set(object, EmptyUtil.isEmpty(value) ? 0 : Float.valueOf(value));
        } else if (double.class == typeClz || Double.class == typeClz || double.class == typeClz) {
            field.set(object, jsonObject.optDouble(key));
        } else if (boolean.class == typeClz || Boolean.class == typeClz || boolean.class == typeClz) {
            field.set(object, jsonObject.optBoolean(key) || jsonObject.optInt(key) == 1);
        } else {
            field.set(object, jsonObject.opt(key));
        }
    }

    /**
     * optString returns a nested object's JSON text, or an empty string when the key is missing.
     * In that second case the new instance's fromJson returns early, so the field still receives a
     * fresh, unfilled instance rather than null.
     */
    private void setEntityValue(Object object, Field field, JSONObject jsonObject) throws IllegalAccessException,
            InstantiationException, SecurityException, NoSuchMethodException,
            IllegalArgumentException,
            InvocationTargetException {
        field.setAccessible(true);//确定访问权限

        Class<?> typeClz = field.getType();
        String key = field.getName();
        String valueJson = jsonObject.optString(key);

        Object itemObject = typeClz.newInstance();

        Method method = itemObject.getClass()
                .getSuperclass()
                .getMethod("fromJson", new Class[]{String.class});
        method.invoke(itemObject, new Object[]{valueJson});

        field.set(object, itemObject);
    }

    /**
     * A missing or empty key leaves the field unchanged. A value that is not a JSON array throws
     * JSONException, which ends fromJsonObject's loop.
     */
    private void setListValue(Object object, Field field, JSONObject jsonObject, Class<?> clzItem) throws JSONException, IllegalAccessException, InstantiationException, IllegalArgumentException, InvocationTargetException, SecurityException, NoSuchMethodException {
        field.setAccessible(true);//确定访问权限
        String key = field.getName();

        String value = jsonObject.optString(key);
        if (EmptyUtil.isEmpty(value)) {
            return;
        }

        ArrayList listResult = new ArrayList();
        JSONArray arrJson = new JSONArray(value);

        // An item type can match at most one of the two branches. If it matches neither, the list
        // is built but never assigned.
        if (clzItem.isPrimitive() || clzItem.getName().startsWith("java.lang")) {
            for (int i = 0; i < arrJson.length(); i++) {
                if (int.class == clzItem || Integer.class == clzItem || int.class == clzItem) {
                    listResult.add(arrJson.optInt(i));
                } else if (String.class == clzItem) {
                    listResult.add(arrJson.optString(i));
                } else if (long.class == clzItem || Long.class == clzItem || long.class == clzItem) {
                    listResult.add(arrJson.optLong(i));
                } else if (float.class == clzItem || Float.class == clzItem || float.class == clzItem) {
                    // This reuses the outer value variable for each element's text; the field's
                    // own text is not needed after the array is parsed.
                    value = arrJson.optString(i);
                    listResult.add(EmptyUtil.isEmpty(value) ? 0 : Float.valueOf(value));
                } else if (double.class == clzItem || Double.class == clzItem || double.class == clzItem) {
                    listResult.add(arrJson.optDouble(i));
                } else if (boolean.class == clzItem || Boolean.class == clzItem || boolean.class == clzItem) {
                    listResult.add(arrJson.optBoolean(i) || arrJson.optInt(i) == 1);
                }
            }
            field.set(object, listResult);
        }

        // Nested items are built the same way as in fromArrayJson.
        if (Json.class.isAssignableFrom(clzItem)) {
            for (int i = 0; i < arrJson.length(); i++) {
                String valueJson = arrJson.optString(i);

                Object itemObject = clzItem.newInstance();
                Method method = itemObject.getClass().getSuperclass().getMethod("fromJson", new Class[]{String.class});
                method.invoke(itemObject, new Object[]{valueJson});

                listResult.add(itemObject);
            }
            field.set(object, listResult);
        }
    }
}
