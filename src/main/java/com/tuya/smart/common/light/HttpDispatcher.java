/*
 * Runs an HTTP request in one of three modes chosen by its type and wraps the outcome in a
 * Response2. Each mode gets a result from its own RequestExecutor call. A null result or a status
 * of 400 or above becomes an error response routed through ErrorHandler, with the raw result
 * attached. A caught a is reported to ErrorHandler, while any other exception is only converted by
 * ErrorHandler.toError. The OkHttp and stream modes close the response in finally, on every exit.
 */
package com.tuya.smart.common.light;

import com.meizu.cloud.pushsdk.b.a.e;
import com.meizu.cloud.pushsdk.b.b.a;

public final class HttpDispatcher {

    /**
     * 按请求类型执行请求
     */
    public static <T> Response2<T> execute(HttpStatus network) {
        // Type 1 goes through executeAndCache, 2 through executeBody and 0 through plain execute.
        // Any other value yields a response wrapping a new a, without sending anything.
        switch (network.getType()) {
            case 1:
                return executeNetwork(network);
            case 2:
                return executeStream(network);
            case 0:
                return executeOkHttp(network);
            default:
                return new Response2<>(new a());
        }
    }

    /**
     * 执行请求，成功时返回 "success"
     */
    public static <T> Response2<T> executeNetwork(HttpStatus network) {
        try {
            HttpResult response = RequestExecutor.executeAndCache(network);
            if (response == null) {
                a error = new a();
                ErrorHandler.handleError(error);
                return new Response2<>(error);
            }

            // 检查 HTTP 状态码
            int code = response.getCode();
            // Every code from 400 up is an error, so 3xx results such as 304 take the success
            // branch. A 404, for example, becomes an error response that still carries the raw
            // result.
            if (code >= 400) {
                a error = new a(response);
                ErrorHandler.handleError(error, network, code);
                Response2<T> errorResponse = new Response2<>(error);
                errorResponse.attachResult(response);
                return errorResponse;
            } else {
                // 成功:返回字符串类型
                Response2 success = new Response2<>("success");
                success.attachResult(response);
                return success;
            }
        } catch (a e) {
            a error = new a(e);
            ErrorHandler.handleError(error);
            return new Response2<>(error);
        } catch (Exception e) {
            a error = ErrorHandler.toError(e);
            return new Response2<>(error);
        }
    }

    /**
     * 执行请求并解析响应
     */
    public static <T> Response2<T> executeOkHttp(HttpStatus network) {
        HttpResult response = null;
        try {
            response = RequestExecutor.execute(network);
            if (response == null) {
                a error = new a();
                ErrorHandler.handleError(error);
                return new Response2<>(error);
            }

            // 检查返回类型,如果是 OK_HTTP_RESPONSE 类型，直接返回原始响应
            if (network.getResponseType() == e.OK_HTTP_RESPONSE) {
                Response2<T> result = new Response2(response);
                result.attachResult(response);
                return result;
            }

            // 检查 HTTP 状态码
            int code = response.getCode();
            if (code >= 400) {
                a error = new a(response);
                ErrorHandler.handleError(error, network, code);
                Response2<T> errorResponse = new Response2<>(error);
                errorResponse.attachResult(response);
                return errorResponse;
            } else {
                // 执行请求成功，解析响应
                Response2<T> result = network.parseResponse(response);
                result.attachResult(response);
                return result;
            }
        } catch (a e) {
            a error = new a(e);
            ErrorHandler.handleError(error);
            return new Response2<>(error);
        } catch (Exception e) {
            a error = ErrorHandler.toError(e);
            return new Response2<>(error);
        } finally {
            // Runs on every return, including the null and exception paths, where response may
            // still be null.
            ResponseBodyCloser.closeResponse(response, network);
        }
    }

    /**
     * 执行请求并解析响应
     */
    public static <T> Response2<T> executeStream(HttpStatus network) {
        HttpResult response = null;
        try {
            response = RequestExecutor.executeBody(network);
            if (response == null) {
                a error = new a();
                ErrorHandler.handleError(error);
                return new Response2<>(error);
            }
            // 检查返回类型,如果是 OK_HTTP_RESPONSE 类型，直接返回原始响应
            if (network.getResponseType() == e.OK_HTTP_RESPONSE) {
                Response2<T> result = new Response2(response);
                result.attachResult(response);
                return result;
            }
            // 检查 HTTP 状态码
            int code = response.getCode();
            if (code >= 400) {
                a error = new a(response);
                ErrorHandler.handleError(error, network, code);
                Response2<T> errorResponse = new Response2<>(error);
                errorResponse.attachResult(response);
                return errorResponse;
            } else {
                // 执行请求成功，解析响应
                Response2<T> result = network.parseResponse(response);
                result.attachResult(response);
                return result;
            }
        } catch (a e) {
            // Here the caught instance itself is reported and returned rather than wrapped in a
            // new a.
            ErrorHandler.handleError(e);
            return new Response2<>(e);
        } catch (Exception e) {
            a error = ErrorHandler.toError(e);
            return new Response2<>(error);
        } finally {
            ResponseBodyCloser.closeResponse(response, network);
        }
    }

}
