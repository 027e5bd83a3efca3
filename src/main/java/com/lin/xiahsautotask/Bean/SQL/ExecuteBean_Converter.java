/*
 * Stores an ExecuteBean property as a JSON text column by turning it into a String with Gson on
 * write and back into an object on read; null stays null in both directions.
 */
package com.lin.xiahsautotask.Bean.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ExecuteBean_Converter implements PropertyConverter<ExecuteBean, String> { // 实现属性转换器接口
    /**
     * 字符串 -> 实体
     */
    @Override
    public ExecuteBean convertToEntityProperty(String databaseValue) {   //  String -> 自定义实体
        if (databaseValue == null) {
            return null;
        }
        // The TypeToken supplies the target type to Gson, and a new Gson instance is made on every
        // call.
        TypeToken<ExecuteBean> typeToken =  new TypeToken<ExecuteBean>() {};
        Gson gson = new Gson();
        return gson.fromJson(databaseValue, typeToken.getType());
    }

    /**
     * 实体 -> 字符串
     */
    @Override
    public String convertToDatabaseValue(ExecuteBean entityProperty) {  // 自定义实体 -> String
        if (entityProperty == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty); //转换成json, 将会存储为String
    }
}
