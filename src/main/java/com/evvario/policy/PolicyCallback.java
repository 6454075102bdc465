package com.evvario.policy;

/**
 * Taps on the user-agreement and privacy-policy links of a policy text.
 */
public interface PolicyCallback {
    void userAgreementClick();

    void privacyProvisionsClick();
}
