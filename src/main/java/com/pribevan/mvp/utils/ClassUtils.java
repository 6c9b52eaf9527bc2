package com.pribevan.mvp.utils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {

    /**
     * The view's own presenter from initPresenter(), else one made from the first presenter class
     * named as a type argument up the view's class chain; null when there is none. The presenter
     * is handed the view.
     */
    @SuppressWarnings("unchecked")
    public static <P extends IBasePresenter> P getPresenter(IBaseView view) {
        IBasePresenter presenter = view.initPresenter();
        // Runs only when initPresenter gave null. Checks generic superclasses from the view's
        // class upward and stops at the first presenter made.
        for (Class<?> c = view.getClass(); presenter == null && c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // For P<X> the raw class P counts. Type variables and wildcards give null and are
                // skipped.
                Class<?> cls = arg instanceof Class ? (Class<?>) arg
                        : arg instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) arg).getRawType() : null;
                if (cls != null && IBasePresenter.class.isAssignableFrom(cls)) {
                    try {
                        // Needs a public no-argument constructor. Any failure, such as an abstract
                        // class, becomes IllegalStateException.
                        presenter = (IBasePresenter) cls.newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot create " + cls, e);
                    }
                    break;
                }
            }
        }
        // The view is set on an initPresenter result as well.
        if (presenter != null) presenter.v = view;
        return (P) presenter;
    }
}
