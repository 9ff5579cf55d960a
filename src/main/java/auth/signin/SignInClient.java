/*
 * Client type that adds setCallbacks and connect to z1.a_2.f_2.
 */
package auth.signin;

public interface SignInClient extends z1.a_2.f_2 {

  void setCallbacks(s2.f_2 callbacks);

  void connect();
}
