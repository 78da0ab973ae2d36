/*
 * Process-wide singleton factory that makes view models by reflection, passing in the Application
 * it was first built with.
 */
package com.tuya.smart.family.vmlib;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** ViewModelFactory: builds family view models through their (Application) constructor, else the no-arg one. */
public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * volatile makes the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile ViewModelFactory instance;

    private final Application application;

    private ViewModelFactory(@NonNull Application application) {
        this.application = application;
    }

    /**
     * Only the first call's application is kept; once the instance exists, later arguments are
     * ignored.
     */
    public static ViewModelFactory getInstance(Application application) {
        if (instance == null) {
            synchronized (ViewModelFactory.class) {
                if (instance == null) {
                    instance = new ViewModelFactory(application);
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return modelClass.getConstructor(Application.class).newInstance(application);
        } catch (NoSuchMethodException e) {
            // Reached only when no public constructor takes an Application; NoSuchMethodException
            // is caught first because it is a ReflectiveOperationException subtype.
            try {
                return modelClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e2) {
                throw new IllegalArgumentException("Cannot create " + modelClass, e2);
            }
        } catch (ReflectiveOperationException e) {
            // Other reflective failures, such as a constructor that throws, become
            // IllegalArgumentException.
            throw new IllegalArgumentException("Cannot create " + modelClass, e);
        }
    }
}
