/*
 * Turns annotated API interfaces and request beans into BaseTask objects and routes their results
 * to annotated handler methods by reflection. Both the proxy from createService and createTask go
 * through newTask. newTask builds the URL from base_url, copies the bean's public instance fields
 * as parameters and adds the account id header. runTask executes a task and finds on the target's
 * class chain the @MvpNetResult method matching request code, success flag and parameter count. A
 * raw string payload is converted to the handler's type and cached after the handler runs.
 */
package com.pribevan.xsb_core_net.factory;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.pribevan.main.R;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

/**
 * Makes the tasks of the API interfaces, and runs a task for a view: its result reaches the
 * view's @MvpNetResult method with the same request code.
 */
public class CreateTaskFactory {

    /** An API interface whose @GET/@POST methods return new, not yet started tasks. */
    @SuppressWarnings("unchecked")
    public static <T> T createService(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class[]{api}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Object methods such as toString or hashCode run on the handler itself, so no
                // task is made for them.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // Only the first argument is used as the request bean; without arguments the task
                // has no parameters. A method with neither @GET nor @POST fails in newTask on
                // post.value().
                BaseTask<?> task = newTask(method.getAnnotation(GET.class), method.getAnnotation(POST.class),
                        dataType(method.getGenericReturnType()), args == null || args.length == 0 ? null : args[0]);
                MvpNetIsCache cache = method.getAnnotation(MvpNetIsCache.class);
                task.setCacheAfter(cache != null && cache.cacheMode() == MvpNetIsCache.CacheMode.AFTER);
                return task;
            }
        });
    }

    /** A task for a request bean whose class names its endpoint with @GET or @POST. */
    public static BaseTask<?> createTask(Object request) {
        // Walks up from the bean's class, so a subclass uses an annotated superclass's endpoint;
        // the nearest annotated class wins.
        for (Class<?> c = request.getClass(); c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(GET.class) || c.isAnnotationPresent(POST.class)) {
                // The data type is null here, so a raw answer is parsed to the handler's first
                // parameter type.
                return newTask(c.getAnnotation(GET.class), c.getAnnotation(POST.class), null, request);
            }
        }
        throw new IllegalArgumentException(request.getClass() + " names no endpoint");
    }

    private static BaseTask<?> newTask(GET get, POST post, Type dataType, Object request) {
        String path = get != null ? get.value() : post.value();
        BaseTask<?> task = new BaseTask<>(XSBCoreApplication.getInstance().getString(R.string.base_url) + path,
                get != null ? ApiType.GET : ApiType.POST, dataType);
        if (request != null) {
            // getFields includes inherited public fields; null values are handed to putParam as
            // they are.
            for (Field field : request.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                try {
                    task.putParam(field.getName(), field.get(request));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Account account = XSBCoreApplication.getInstance().getAccount();
        // The account is read when the task is made, so a login after that is not seen by this
        // task.
        task.putHeader("X-Account-Id", account == null ? null : account.id);
        return task;
    }

    /** X of BaseTask<RT<X>>, or null when the return type doesn't say. */
    private static Type dataType(Type returnType) {
        if (returnType instanceof ParameterizedType) {
            // Example: for BaseTask<RT<UserInfo>> this is RT<UserInfo>, and UserInfo is returned;
            // BaseTask<RT> or a raw BaseTask gives null.
            Type rt = ((ParameterizedType) returnType).getActualTypeArguments()[0];
            if (rt instanceof ParameterizedType) {
                return ((ParameterizedType) rt).getActualTypeArguments()[0];
            }
        }
        return null;
    }

    /**
     * Runs the task for the target: on success the payload and the extras go to its
     * @MvpNetResult(netRequestCode) method, on failure (message, code) to its isSuccess=false one.
     * The most derived class's handler wins; it must accept the payload's declared type.
     */
    public static void runTask(final Object target, final BaseTask task, final int netRequestCode, final Object... extras) {
        task.execute(new BaseTask.Callback() {
            @Override
            public void onSuccess(RT rt, boolean raw) {
                Method m = findHandler(target.getClass(), netRequestCode, true, task.getDataType(), 1 + extras.length);
                // With no matching handler the result is dropped, and a raw answer is not cached
                // either.
                if (m == null) return;
                Object data = rt.data;
                RT typed = null;
                if (raw) {
                    // A raw answer carries the payload as a JSON string; it is parsed to the
                    // declared data type, else to the handler's first parameter type.
                    Type type = task.getDataType() != null ? task.getDataType() : m.getGenericParameterTypes()[0];
                    data = rt.data == null ? null : JSON.parseObject((String) rt.data, type);
                    typed = new RT();
                    typed.code = rt.code;
                    typed.message = rt.message;
                    typed.data = data;
                }
                Object[] args = new Object[1 + extras.length];
                args[0] = data;
                System.arraycopy(extras, 0, args, 1, extras.length);
                invoke(m, target, args);
                // Kept after the handler, which may have put the answer in the order the user chose.
                if (typed != null) task.saveCache(typed);
            }

            @Override
            public void onFail(String message, int code) {
                // Failure handlers must take exactly (message, code); no type check is made.
                Method m = findHandler(target.getClass(), netRequestCode, false, null, 2);
                if (m != null) invoke(m, target, message, code);
            }
        });
    }

    private static Method findHandler(Class<?> cls, int code, boolean success, Type dataType, int paramCount) {
        // For a parameterized type such as List<NewsTab> the raw class List is compared; other
        // kinds of type skip the check.
        Class<?> raw = dataType instanceof Class ? (Class<?>) dataType
                : dataType instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) dataType).getRawType() : null;
        // The most derived class is searched first, stopping before Object; within one class the
        // first match that getDeclaredMethods returns is used.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                MvpNetResult ann = m.getAnnotation(MvpNetResult.class);
                // Bridge methods are skipped so a generic override's synthetic copy is not chosen.
                if (ann == null || m.isBridge() || ann.netRequestCode() != code || ann.isSuccess() != success
                        || m.getParameterTypes().length != paramCount) continue;
                if (success && raw != null && !m.getParameterTypes()[0].isAssignableFrom(raw)) continue;
                m.setAccessible(true);
                return m;
            }
        }
        return null;
    }

    private static void invoke(Method m, Object target, Object... args) {
        try {
            m.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Unwraps the handler's own exception so a RuntimeException or Error surfaces
            // unchanged; checked ones are wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }
}
