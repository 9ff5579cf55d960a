/*
 * Categories of authentication failure; AuthException's server-code constructor always sets
 * SERVER.
 */
package auth.error;

public enum AuthErrorType {
  CANCEL,
  TIMEOUT,
  REDIRECT,
  SERVER,
  IO,
  MANUAL,
  UNKNOWN;
}
