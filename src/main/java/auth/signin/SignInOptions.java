/*
 * Holds sign-in options that never change after construction and are compared by value: equals and
 * hashCode both cover the same nine fields. The constructor is package-private, so code outside
 * auth.signin gets instances only through DEFAULT_OPTIONS.
 */
package auth.signin;

import b2.o_2;

public final class SignInOptions implements z1.a_2.d {
  /**
   * 默认构建的选项.
   */
  public static final SignInOptions DEFAULT_OPTIONS = new SignInOptions(false, false, null, false,
      null, null, false, null, null, null);

  /**
   * 是否强制刷新授权码.
   */
  private final boolean forceCodeForRefresh;

  /**
   * 主机域.
   */
  private final String hostedDomain;

  /**
   * 账号名称.
   */
  private final String accountName;

  /**
   * 证书有效时长.
   */
  private final Long tokenExpiry;

  /**
   * 证书生成时间.
   */
  private final Long tokenIssuedAt;

  /**
   * Server client id.
   */
  private final String serverClientId;

  /**
   * is id token requested?
   */
  private final boolean idTokenRequested;
  /**
   * is server auth requesed?
   */
  private final boolean serverAuthRequested;
  /**
   * is host domain restricted?
   */
  private final boolean hostedDomainRestricted;

  /**
   * Assigns each final field once, so an instance never changes after construction.
   */
  SignInOptions(boolean idTokenRequested, boolean serverAuthRequested, String accountName,
                boolean forceCodeForRefresh, String serverClientId, String hostedDomain,
                boolean hostedDomainRestricted, Long tokenExpiry, Long tokenIssuedAt,
                r2.f_2 callbacks) {
    this.idTokenRequested = idTokenRequested;
    this.serverAuthRequested = serverAuthRequested;
    this.accountName = accountName;
    this.forceCodeForRefresh = forceCodeForRefresh;
    this.hostedDomainRestricted = hostedDomainRestricted;
    this.serverClientId = serverClientId;
    this.hostedDomain = hostedDomain;
    this.tokenExpiry = tokenExpiry;
    this.tokenIssuedAt = tokenIssuedAt;
  }

  /**
   * Identity returns true at once; null and other types fail instanceof and give false. The four
   * booleans are compared with ==, the five reference fields through o_2.a.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof SignInOptions)) {
      return false;
    }
    SignInOptions otherOptions = (SignInOptions) obj;
    return this.idTokenRequested == otherOptions.idTokenRequested
        && this.serverAuthRequested == otherOptions.serverAuthRequested
        && o_2.a(this.accountName, otherOptions.accountName)
        && this.forceCodeForRefresh == otherOptions.forceCodeForRefresh
        && this.hostedDomainRestricted == otherOptions.hostedDomainRestricted
        && o_2.a(this.serverClientId, otherOptions.serverClientId)
        && o_2.a(this.hostedDomain, otherOptions.hostedDomain)
        && o_2.a(this.tokenExpiry, otherOptions.tokenExpiry)
        && o_2.a(this.tokenIssuedAt, otherOptions.tokenIssuedAt);
  }

  /**
   * Passes o_2.b the same nine fields that equals compares, in the same order.
   */
  @Override
  public final int hashCode() {
    return o_2.b(this.idTokenRequested, this.serverAuthRequested,
        this.accountName, this.forceCodeForRefresh, this.hostedDomainRestricted,
        this.serverClientId, this.hostedDomain,
        this.tokenExpiry, this.tokenIssuedAt);
  }
}
