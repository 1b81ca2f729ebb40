/*
 * Turns a JSON reply into a BaseResponseModel whose data field is replaced by a list of clazz: the
 * wrapper is parsed first, its data is written back to JSON, and that text is passed to
 * JsonUtils.parseList.
 */
package com.sellerio.buyuser.zyf.net.volley;

import android.text.TextUtils;
import android.util.Log;

import com.sellerio.buyuser.zyf.http.BaseResponseModel;
import com.sellerio.buyuser.zyf.json.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class ResponseParser {
    public static <T> BaseResponseModel<T> parseResponse(
            String json, Class<T> clazz) {

        // 设置条件null也解析
        final Gson gson = new GsonBuilder().serializeNulls().create();
        BaseResponseModel baseResponseModel = gson.fromJson(json,
                new TypeToken<BaseResponseModel<T>>() {
                }.getType());
        String dataJson = gson.toJson(baseResponseModel.getData());

        Log.i("wanglx", "dataJson:" + dataJson);
        // A data field holding an empty string serialises to "" and is kept unchanged.
        if (!TextUtils.isEmpty(dataJson) && !"\"\"".equals(dataJson)) {
            baseResponseModel.setData(JsonUtils.parseList(dataJson, clazz));
        }
        return baseResponseModel;
    }
}
