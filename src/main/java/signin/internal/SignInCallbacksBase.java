/*
 * Abstract subclass that adds nothing to SignInCallbacksStub's transaction dispatch.
 */
package signin.internal;

public abstract class SignInCallbacksBase extends SignInCallbacksStub {
}
