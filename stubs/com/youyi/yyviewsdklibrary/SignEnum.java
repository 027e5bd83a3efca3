// Stand-in for the private yyviewsdk UI library: the signer names known to the signature check.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    haifei
}
