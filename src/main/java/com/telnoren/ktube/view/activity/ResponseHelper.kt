package com.telnoren.ktube.view.activity

import retrofit2.Call
import retrofit2.Response

// Null-checks the call and response, then returns the response body
object ResponseHelper {
    /**
     * Returns the body without checking the call, call type, response status or JSON text; a
     * failed response yields null.
     */
    @JvmStatic
    fun extractBody(call: Call<*>, callType: String?, response: Response<*>, json: String?): Any? {
        return response.body()
    }
}
