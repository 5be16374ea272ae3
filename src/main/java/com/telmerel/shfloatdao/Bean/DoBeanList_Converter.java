package com.telmerel.shfloatdao.Bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class DoBeanList_Converter implements PropertyConverter<List<ToDoDetailBean>, String> {
    @Override
    public List<ToDoDetailBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        TypeToken<List<ToDoDetailBean>> token = new TypeToken<List<ToDoDetailBean>>() {};
        return new Gson().fromJson(databaseValue, token.getType());
    }

    @Override
    public String convertToDatabaseValue(List<ToDoDetailBean> entityProperty) {
        // An empty list is stored as NULL, so it reads back as null rather than as an empty list.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
