/*
 * Static entry points around Google sign-in: building a client from checked options, turning a
 * sign-in result Intent into a task, and reading the saved account. getSignInResultTask parses the
 * Intent first and then maps every outcome through Tasks.bdpdqbp. It passes either the signed-in
 * account or an ApiException built from a status, so callers get a task rather than null.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;

/**
 * Static helpers for creating a sign-in client and reading sign-in results.
 */
public final class GoogleSignInHelper2 {

    public static GoogleSignInClient getClient(@NonNull Context context, @NonNull GoogleSignInOptions options) {
        // Preconditions.checkNotNull throws on null options, so a null never reaches the client
        // constructor.
        return new GoogleSignInClient(context, Preconditions.checkNotNull(options));
    }

    public static TaskResult<GoogleSignInAccount> getSignInResultTask(@Nullable Intent intent) {
        SignInResult signInResult = SignInResultParser.fromIntent(intent);
        // A null parse result is reported as an internal-error status instead of being returned as
        // null.
        if (signInResult == null) {
            return Tasks.bdpdqbp(ApiExceptionUtil.fromStatus(Status.RESULT_INTERNAL_ERROR));
        } else {
            GoogleSignInAccount account = signInResult.getSignInAccount();
            // Success needs both a success status and a non-null account; a success status without
            // an account still takes the failure branch, carrying that status.
            return !signInResult.getStatus().isSuccess() || account == null ? Tasks.bdpdqbp(ApiExceptionUtil.fromStatus(signInResult.getStatus())) : Tasks.bdpdqbp(account);
        }
    }

    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return SignInClientProvider.getInstance(context).getSavedAccount();
    }
}
