/*
 * Manual check script for the credential-bank APIs, run through a plain-HTTP runner aimed at port
 * 8080 on the local machine. Each case sends one add, modify, get-username or remove request and
 * prints PASS or FAIL. A case that expects an error passes only when the thrown error code
 * matches, and a case that expects success fails if any error is thrown. The cases depend on
 * shared server state, so main must run them in its order: a successful add pairs the fixed host
 * with a user, the later steps modify and read that pairing, and the final remove clears it.
 */
package com.soltevo.transition.server.example;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionCredentialsAddRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsGetUsernameRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsModifyRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsRemoveRequest;
import com.soltevo.transition.common.zapirunner.ZapiRunnerUtil;

public final class CredentialBankZapiTest {

    private CredentialBankZapiTest() {
    }

    /**
     * Host named inside the requests; the runner itself always connects to localhost.
     */
    private static final String HOST_NAME = "10.72.63.58";
    private static final ZapiRunner RUNNER = ZapiRunnerUtil
            .getZapiRunnerFactory().createZapiRunner(
                    ZapiTarget
                            .builder()
                            .withHost("localhost")
                            .withPort(8080)
                            .withTargetType(
                                    ZapiTarget.TargetType.DFM).useHttp()
                            .build());

    /**
     * Add must come first and remove last, since modify and get expect an existing entry for the
     * fixed host.
     */
    public static void main(String[] args) {
        verifyCredAddZapi();
        verifyCredModifyZapi();
        verifyCredGet();
        verifyCredRemove();
    }

    /**
     * "testuser-host" is expected to be unreachable. The first fixed-host attempt uses bad
     * credentials, the admin login succeeds and creates the pairing, and the last attempt must
     * then be refused because the host is already paired with another user.
     */
    private static void verifyCredAddZapi() {
        try {
            RUNNER.run(new TransitionCredentialsAddRequest()
                    .withHostName("testuser-host").withUsername("testuser")
                    .withPassword("passwd"));
            utcFailed(null);
        } catch (ApiExecutionException e) {
            verifyUtc(e, ErrorEnum.E_HOST_NOT_REACHABLE);
        }

        try {
            RUNNER.run(new TransitionCredentialsAddRequest()
                    .withHostName(HOST_NAME).withUsername("testuser")
                    .withPassword("passwd"));
            utcFailed(null);
        } catch (ApiExecutionException e) {
            verifyUtc(e, ErrorEnum.E_HOST_AUTHENTICATION_FAILED);
        }

        try {
            RUNNER.run(new TransitionCredentialsAddRequest()
                    .withHostName(HOST_NAME).withUsername("admin")
                    .withPassword("<password>"));
            utcPassed();
        } catch (ApiExecutionException e) {
            utcFailed(null);
        }

        try {
            RUNNER.run(new TransitionCredentialsAddRequest()
                    .withHostName(HOST_NAME).withUsername("testuser")
                    .withPassword("<password>"));
            utcFailed(null);
        } catch (ApiExecutionException e) {
            verifyUtc(e, ErrorEnum.E_HOST_IS_PAIRED_WITH_DIFFERENT_USER);
        }
    }

    /**
     * Modify finds no entry for the unreachable host and rejects bad credentials, then accepts
     * both the admin login and a switch to testuser on the paired host.
     */
    private static void verifyCredModifyZapi() {
        try {
            RUNNER.run(new TransitionCredentialsModifyRequest()
                    .withHostName("testuser-host").withUsername("testuser")
                    .withPassword("passwd"));
            utcFailed(null);
        } catch (ApiExecutionException e) {
            verifyUtc(e, ErrorEnum.E_NO_ENTRY);
        }

        try {
            RUNNER.run(new TransitionCredentialsModifyRequest()
                    .withHostName(HOST_NAME).withUsername("testuser1")
                    .withPassword("passwd"));
            utcFailed(null);
        } catch (ApiExecutionException e) {
            verifyUtc(e, ErrorEnum.E_HOST_AUTHENTICATION_FAILED);
        }
        try {
            RUNNER.run(new TransitionCredentialsModifyRequest()
                    .withHostName(HOST_NAME).withUsername("admin")
                    .withPassword("<password>"));
            utcPassed();
        } catch (ApiExecutionException e) {
            utcFailed(null);
        }
        try {
            RUNNER.run(new TransitionCredentialsModifyRequest()
                    .withHostName(HOST_NAME).withUsername("testuser")
                    .withPassword("<password>"));
            utcPassed();
        } catch (ApiExecutionException e) {
            utcFailed(null);
        }
    }

    /**
     * "testuser-host" was never added, so its lookup must fail with E_NO_ENTRY; the fixed host
     * still has an entry from the earlier steps, so its lookup must succeed.
     */
    private static void verifyCredGet() {
        try {
            String userName = RUNNER.run(
                    new TransitionCredentialsGetUsernameRequest().
                            withHostName("testuser-host")).getUsername();
            utcFailed(null);
            System.out.println("Username for host testuser-host: " + userName);
        } catch (ApiExecutionException e) {
            verifyUtc(e, ErrorEnum.E_NO_ENTRY);
        }

        try {
            String userName = RUNNER.run(
                    new TransitionCredentialsGetUsernameRequest().
                            withHostName(HOST_NAME)).getUsername();
            System.out.println("Username for host testuser-host: " + userName);
            utcPassed();
        } catch (ApiExecutionException e) {
            utcFailed(e);
        }
    }

    /**
     * Removing the never-added host must fail with E_NO_ENTRY, while removing the fixed host
     * clears the entry left by the earlier steps.
     */
    private static void verifyCredRemove() {
        try {
            RUNNER.run(new TransitionCredentialsRemoveRequest().
                    withHostName("testuser-host"));
            utcFailed(null);
        } catch (ApiExecutionException e) {
            verifyUtc(e, ErrorEnum.E_NO_ENTRY);
        }

        try {
            RUNNER.run(new TransitionCredentialsRemoveRequest().
                    withHostName(HOST_NAME));
            utcPassed();
        } catch (ApiExecutionException e) {
            utcFailed(e);
        }
    }

    private static void utcPassed() {
        System.out.println("PASS: UTC passed");
    }

    /**
     * A null exception means the call succeeded where an error was expected, so there is nothing
     * extra to print.
     */
    private static void utcFailed(Exception e) {
        System.out.println("FAIL: UTC Failed");
        if (null != e) {
            System.out.println(e);
        }
    }

    private static void verifyUtc(ApiExecutionException e, ErrorEnum errCode) {
        // Compares the numeric code carried by the exception with the enum's code. Any other
        // error, including a different failure of the same call, counts as FAIL and prints the
        // exception.
        if (e.getErrorCode() == errCode.getCode()) {
            utcPassed();
        } else {
            utcFailed(e);
        }
    }

}
