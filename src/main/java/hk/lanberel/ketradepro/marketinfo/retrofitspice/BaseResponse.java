/*
 * Base for response models, sharing one Jackson mapper that ignores unknown JSON properties so
 * that extra server fields do not fail parsing. Subclasses implement onResponseFinished, and the
 * static helpers convert objects to and from JSON.
 */
package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public abstract class BaseResponse<T> {

    public static ObjectMapper getGlobalMapper() {
        return globalMapper;
    }

    private static ObjectMapper globalMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);


    public String toString() {
        return "BaseResponse{data=}";
    }

    /**
     * Unchecked cast that holds only when T is the subclass's own type.
     */
    public T getThis() {
        return (T) this;
    }

    public String toJSONString() {
        return ObjectToJSONString(this);
    }

    /**
     * Returns null, after printing the stack trace, when serialization fails.
     */
    public static String ObjectToJSONString(Object object) {
        String json = null;
        try {
            json = globalMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null when the text cannot be read into clss, so callers must check the result.
     */
    public static <T> T ObjectFromJSONString(String json, Class<T> clss) {
        T object = null;
        try {
            object = globalMapper.readValue(json, clss);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }

    public abstract void onResponseFinished();

}
