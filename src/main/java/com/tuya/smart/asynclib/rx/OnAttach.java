package com.tuya.smart.asynclib.rx;

/**
 * A value source: attaching an observer starts it, and it pushes its values to that observer.
 * A source implements either attach(Observer) or attach(Emitter); each default hands over to the
 * other, so a source must override at least one of them.
 */
public interface OnAttach<T> {

    /**
     * Hands values to the observer given to attach.
     */
    interface Emitter<T> {

        void emit(T value);
    }

    default void attach(final Observer<? super T> observer) {
        attach(new Emitter<T>() {
            @Override
            public void emit(T value) {
                observer.push(value);
            }
        });
    }

    default void attach(final Emitter<T> emitter) {
        attach(new Observer<T>() {
            @Override
            public void push(T value) {
                emitter.emit(value);
            }
        });
    }
}
