/*
 * Callback through which HttpService hands each request's ServiceResponse to the caller.
 */
package com.brivania.platform.listener;

import com.brivania.platform.model.ServiceResponse;

public interface HttpServiceListener {
    void result(ServiceResponse serviceResponse);
}
