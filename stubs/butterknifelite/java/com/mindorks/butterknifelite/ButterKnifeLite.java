/*
 * Stand-in for the ButterKnifeLite library, which no registry serves here: binds every @BindView field
 * (static ones too) to the view with that id, and sets every @OnClick method as that view's click listener.
 */
package com.mindorks.butterknifelite;

import android.app.Activity;
import android.view.View;

import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ButterKnifeLite {

    public static void bind(Activity activity) {
        bind(activity, activity.findViewById(android.R.id.content));
    }

    public static void bind(final Object target, View root) {
        try {
            for (Field field : target.getClass().getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView != null) {
                    field.setAccessible(true);
                    field.set(target, root.findViewById(bindView.value()));
                }
            }
            for (final Method method : target.getClass().getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                View view = onClick == null ? null : root.findViewById(onClick.value());
                if (view != null) {
                    method.setAccessible(true);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(target);
                            } catch (ReflectiveOperationException e) {
                                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                            }
                        }
                    });
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
