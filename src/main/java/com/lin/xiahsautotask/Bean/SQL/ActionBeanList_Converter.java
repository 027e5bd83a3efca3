package com.lin.xiahsautotask.Bean.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores AutoBean's List<ActionBean> as a JSON text column, in the same way as
 * ExecuteBean_Converter. Null maps to null in both directions.
 */
public class ActionBeanList_Converter implements PropertyConverter<List<ActionBean>, String> {

    @Override
    public List<ActionBean> convertToEntityProperty(String databaseValue) {   // String -> List
        if (databaseValue == null) {
            return null;
        }
        return new Gson().fromJson(databaseValue, new TypeToken<List<ActionBean>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<ActionBean> entityProperty) {  // List -> String
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
