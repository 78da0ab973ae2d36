package com.tuya.smart.activator.feedback.usecase;

/** A feedback submission built from its parameters; submitFeedback sends it. */
public interface UseCase {
    void submitFeedback();
}
