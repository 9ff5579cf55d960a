/*
 * Builder registered as SIGN_IN_BUILDER; its build method constructs an s2.a_2 client from the
 * given context, looper, settings and listeners.
 */
package auth.signin;

import android.content.Context;
import android.os.Looper;

final class SignInClientFactory extends z1.a_2.a_3 {
  @Override
  public final z1.a_2.f_2 b(Context context, Looper looper, b2.d settings,
                            Object obj, z1.f_2.a_2 callbacks,
                            z1.f_2.b_2 listener) {
    // A non-null argument of any other type makes this cast throw ClassCastException; null passes
    // the cast.
    SignInOptions options = (SignInOptions) obj;
    return new s2.a_2(context, looper, true, settings,
        s2.a_2.h0(settings), callbacks,
        listener);
  }
}
