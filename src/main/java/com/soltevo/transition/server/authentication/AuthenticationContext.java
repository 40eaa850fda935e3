/*
 * Answers questions about the principal of the current request by reading the Spring Security
 * context bound to the calling thread. Name and authorities are read from that context on every
 * call, while the coordinator-administrator check is computed once and cached in a field, which is
 * why the class is marked not thread-safe. That check compares the principal name with the
 * injected operating system's user: on Unix it also accepts root, and on Windows it expects a
 * domain-qualified name.
 */
package com.soltevo.transition.server.authentication;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.windows.OperatingSystemImpl;

import java.util.Collection;

import javax.inject.Inject;

import net.jcip.annotations.NotThreadSafe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

@NotThreadSafe
public class AuthenticationContext {

    /**
     * Maps an authority to its string form, so the collection from getAuthorities() can be turned
     * into plain names.
     */
    public static final Function<GrantedAuthority, String> GRANTED_AUTHORITY_TO_STRING = new Function<GrantedAuthority, String>() {
        @Override
        public String apply(GrantedAuthority from) {
            return from.getAuthority();
        }
    };

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthenticationContext.class);

    @Inject
    private OperatingSystem operatingSystem;

    /**
     * Null until isCoordinatorAdministrator() first runs; after that it holds the result for the
     * life of this instance.
     */
    private Boolean coordinatorAdministrator;

    /**
     * @return the name of the request principal.
     */
    public String getPrincipalName() {
        return getAuthentication().getName();
    }

    /**
     * @return the request's {@link Authentication}'s {@link Collection} of
     *         {@link GrantedAuthority authorities}.
     */
    public Collection<? extends GrantedAuthority> getAuthorities() {
        return getAuthentication().getAuthorities();
    }

    /**
     * @return true if this request principal is the Coordinator admin.
     */
    public boolean isCoordinatorAdministrator() {
        // Later calls reuse the cached value without looking at the principal again.
        if (coordinatorAdministrator == null) {
            coordinatorAdministrator = operatingSystem.isUnix() ? isCoordinatorAdministratorUnix()
                    : isCoordinatorAdministratorWindows();
            LOGGER.trace("Principal {}: isCoordinatorAdministrator={}", getPrincipalName(),
                    coordinatorAdministrator);
        }
        return coordinatorAdministrator;
    }

    private boolean isCoordinatorAdministratorUnix() {
        return getPrincipalName().equals("root") || getPrincipalName().equals(operatingSystem.getUsername());
    }

    private boolean isCoordinatorAdministratorWindows() {
        // The cast assumes the injected implementation is the Windows one whenever isUnix() is
        // false. For example, domain "CORP" and user "svc" make the expected principal "CORP\svc".
        OperatingSystemImpl windowsOperatingSystem = (OperatingSystemImpl) operatingSystem;
        // TODO: consider caching the value of a specified operating system
        return getPrincipalName().equals(windowsOperatingSystem.getDomain() + "\\"
                + windowsOperatingSystem.getUsername());
    }

    /**
     * @return an {@link Authentication} instance for the currently authenticated request principal.
     */
    public Authentication getAuthentication() {
        // Every other accessor dereferences this result, so they need a request that has already
        // been authenticated.
        return SecurityContextHolder.getContext().getAuthentication();
    }

    @VisibleForTesting
    boolean isTraceEnabled() {
        return LOGGER.isTraceEnabled();
    }

}
