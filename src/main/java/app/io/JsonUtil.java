/*
 * Converts between JSON text and model objects with Gson, using org.json to split arrays into
 * items. Models that extend this class can serialise themselves through toJsonString, and
 * listToJson gathers such models into a JSON array. Every conversion builds a fresh Gson with no
 * adapters registered, so the serialize and deserialize overrides, which return null, are not used
 * by these conversions.
 */
package app.io;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * json 封装
 */
public class JsonUtil implements JsonSerializer<Object>, JsonDeserializer<Object> {
    /**
     * 解析Json数组,将数组中的每一项解析成泛型类型的实例对象
     *
     * @param json
     * @param modelClass 泛型的实例对象
     * @return 与数组项对应的实体对象的数组，解析中途出错时返回已解析的部分
     */
    public static <T> List<T> parseList(String json, Class<T> modelClass) {
        // Stays null for empty input or text that is not a JSON array, so callers must handle null
        // as well as an empty list.
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                list = new ArrayList<T>();
                // Each element is read back as text and parsed separately. If Gson fails on item i
                // the loop stops, and the list of items 0 to i-1 is returned, because it was
                // assigned before the loop.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String item = jsonArray.getString(i);
                    T t = new GsonBuilder().create().fromJson(item, modelClass);
                    list.add(t);
                }
                return list;
            } catch (JSONException e) {
                Logger.debug("xzy", e.toString());
            }catch (JsonSyntaxException e){
                Logger.debug("xzy", e.toString());
            }
        }
        return list;
    }

    /**
     * 解析Json,成泛型类型的实例对象
     *
     * @param json
     * @param modelClass 泛型的实例对象
     * @return
     */
    public static <T> T parseObject(String json, Class<T> modelClass) {
        if (!TextUtils.isEmpty(json)) {
            try {
                // Empty input or malformed JSON yields null; other runtime exceptions from Gson
                // propagate to the caller.
                T t = new GsonBuilder().create().fromJson(json, modelClass);
                return t;
            } catch (JsonSyntaxException e) {
            }
        }
        return null;
    }

    /**
     * 构建Json数组,数组中的每一项是来自集合对象的
     *
     * @param objs
     * @return
     */
    public static String listToJson(List<?> objs) {
        if (objs != null && objs.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Object obj : objs) {
                // Only elements that are instances of this class are included, and a null JSON
                // string is skipped; each is stored as a quoted string rather than a nested
                // object, matching how parseList reads items back with getString. A null element
                // throws NullPointerException.
                if (JsonUtil.class.isAssignableFrom(obj.getClass())) {
                    String json = ((JsonUtil) obj).toJsonString();
                    if (json != null) {
                        jsonArray.put(json);
                    }
                }
            }
            return jsonArray.toString();
        }
        // A null or empty list returns null rather than an empty array.
        return null;
    }

    /**
     * 当前实体对象的Json字符串
     *
     * @return
     */
    public String toJsonString() {
        // Passing the runtime class makes Gson serialise the subclass's fields, not just those
        // declared here.
        return new GsonBuilder().create().toJson(this, getClass());
    }

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * 不做自定义序列化，返回 null
     *
     * @param src
     * @param typeOfSrc
     * @param context
     * @return
     */
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }

    /**
     * 不做自定义反序列化，返回 null
     *
     * @param json
     * @param typeOfT
     * @param context
     * @return
     * @throws JsonParseException
     */
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return null;
    }
}
