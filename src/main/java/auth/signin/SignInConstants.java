/*
 * Holds the sign-in scopes and two API descriptors, each pairing a name with its own builder and
 * its own newly created client key.
 */
package auth.signin;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {

  /**
   * clientKey.
   */
  public static final z1.a_2.g_2 CLIENT_KEY = new z1.a_2.g_2();

  public static final z1.a_2.g_2 INTERNAL_CLIENT_KEY = new z1.a_2.g_2();

  /**
   * Builder that creates the sign-in client.
   */
  public static final z1.a_2.a_3 SIGN_IN_BUILDER = new SignInClientFactory();
  static final z1.a_2.a_3 INTERNAL_BUILDER = new NullSignInClientFactory();
  /**
   * The profile scope.
   */
  public static final Scope PROFILE_SCOPE = new Scope("profile");

  /**
   * The email scope.
   */
  public static final Scope EMAIL_SCOPE = new Scope("email");

  /**
   * The sign-in API.
   */
  public static final z1.a_2 SIGN_IN_API = new z1.a_2(
      "SignIn.API",
      SIGN_IN_BUILDER,
      CLIENT_KEY);
  /**
   * Static fields initialise in textual order, so the builders and keys above are already set when
   * both descriptors are built; moving a descriptor above them would pass null.
   */
  public static final z1.a_2 SIGN_IN_INTERNAL_API = new z1.a_2(
      "SignIn.INTERNAL_API",
      INTERNAL_BUILDER,
      INTERNAL_CLIENT_KEY);
}
