/*
 * Static parser that creates an instance of a given class and fills its declared fields from a
 * JSONObject. A field's key is the Filed annotation's name when present and non-empty, otherwise
 * the field name. Only scalar java.lang and primitive fields and Lists of such scalars are filled;
 * nested objects are not handled. Unlike Json, each field's failure is caught on its own, so one
 * bad value does not stop the others.
 */
package com.alnonor.libirary.json;

import com.alnonor.libirary.json.annotation.Filed;
import com.alnonor.libirary.utils.EmptyUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName: JsonDemo
 * className 主要进行了Json解析,提倡使用那套方式
 */

@Deprecated
public class JsonDemo {
    /**
     * Empty text or text that fails to parse as an object yields a fresh unfilled instance, or
     * null when the class cannot be instantiated.
     */
    public static <T> T parse(Class<T> clz, String json) {
        //创建解析实体
        T entity = null;

        if (EmptyUtil.isEmpty(json)) {
            entity = getEntity(clz);
        } else {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
                return getEntity(clz);
            }

            entity = parse(clz, jsonObj);
        }

        return entity;
    }

    /**
     * The List check runs before the scalar check. Static or final fields that cannot be set only
     * produce a caught exception. If instantiation failed, the entity is null, setting an instance
     * field on it throws inside each setter, and null is returned.
     */
    public static <T> T parse(Class<T> clz, JSONObject jsonObject) {
        //创建解析实体
        T entity = getEntity(clz);

        //获得对象的字段
        Field[] fields = clz.getDeclaredFields();

        //解析
        for (Field field : fields) {
            //获取字段类型
            Class<?> typeClass = field.getType();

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
                    // Lists of Json subclasses or other non-java.lang types are left unassigned.
                    setFieldListValue(entity, field, jsonObject, clzItem);
                }
            }

            //基本数据
            if (typeClass.isPrimitive() || typeClass.getName().startsWith("java.lang")) {
                setFieldValue(entity, field, jsonObject);
            }
        }

        return entity;
    }

    /**
     * Requires an accessible no-arg constructor; otherwise the exception is printed and null is
     * returned.
     */
    private static <T> T getEntity(Class<T> clz) {
        T entity = null;
        try {
            entity = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 给实体的属性赋值
     *
     * @param object
     * @param field
     * @param jsonObject
     */
    private static <T> void setFieldValue(T object, Field field, JSONObject jsonObject) {
        // With @Filed(name = "user_id") the value is read from "user_id"; an empty name falls back
        // to the field's own name. Exceptions such as a type mismatch are caught here, so only
        // this field stays unchanged.
        try {
            //确定访问权限
            field.setAccessible(true);

            //判断类型
            Class<?> typeClz = field.getType();

            //获取字段名称
            String key = null;

            //通过注释字段获取字段名称
            if (field.isAnnotationPresent(Filed.class)) {
                Filed filedInfo = field.getAnnotation(Filed.class);
                key = filedInfo.name();
            }

            //如果没有解析出命名情况使用,使用默认命名
            if (EmptyUtil.isEmpty(key)) {
                key = field.getName();
            }

            // A missing key still overwrites the field with 0, NaN for double, "" or false.
            // Booleans are true for the JSON value true or the number 1.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param entity     需要封装对象实体
     * @param jsonObject 解析后的Json对象
     * @param field      需要封装的字段
     * @param clzItem    子项类型
     *                   由于列表对象需要特殊处理,所以使用这个列表的解析方式
     */
    private static <T> void setFieldListValue(T entity, Field field, JSONObject jsonObject, Class<?> clzItem) {
        // The key is chosen the same way as for scalar fields. A missing or empty value leaves the
        // field as it was, and a value that is not an array is caught without assigning.
        try {
            field.setAccessible(true);//确定访问权限
            String key = null;//获取字段名称

            //通过注释字段获取字段名称
            if (field.isAnnotationPresent(Filed.class)) {
                Filed filedInfo = field.getAnnotation(Filed.class);
                key = filedInfo.name();
            }

            //如果没有解析出命名情况使用,使用默认命名
            if (EmptyUtil.isEmpty(key)) {
                key = field.getName();
            }

            String value = jsonObject.optString(key);
            if (EmptyUtil.isEmpty(value)) {
                return;
            }

            ArrayList listResult = null;
            listResult = new ArrayList();
            JSONArray arrJson = new JSONArray(value);

            // java.lang item types outside the six handled ones add no elements, yet the empty
            // list is still assigned. Non-java.lang item types never reach the assignment.
            if (clzItem.isPrimitive() || clzItem.getName().startsWith("java.lang")) {
                for (int i = 0; i < arrJson.length(); i++) {
                    if (int.class == clzItem || Integer.class == clzItem || int.class == clzItem) {
                        listResult.add(arrJson.optInt(i));
                    } else if (String.class == clzItem) {
                        listResult.add(arrJson.optString(i));
                    } else if (long.class == clzItem || Long.class == clzItem || long.class == clzItem) {
                        listResult.add(arrJson.optLong(i));
                    } else if (float.class == clzItem || Float.class == clzItem || float.class == clzItem) {
                        // Same float rule as for scalar fields: "2.5" gives 2.5f and an empty
                        // string gives 0.0f. A non-numeric element throws before the field is set.
                        String itemValue = arrJson.optString(i);
                        listResult.add(EmptyUtil.isEmpty(itemValue) ? 0 : Float.valueOf(itemValue));
                    } else if (double.class == clzItem || Double.class == clzItem || double.class == clzItem) {
                        listResult.add(arrJson.optDouble(i));
                    } else if (boolean.class == clzItem || Boolean.class == clzItem || boolean.class == clzItem) {
                        listResult.add(arrJson.optBoolean(i) || arrJson.optInt(i) == 1);
                    }
                }

                field.set(entity, listResult);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
