/*
 * Replacement for the class-loader library's protection policy: gives the
 * classes a loader defines a ProtectionDomain holding the policy's principal
 * and permissions.
 */
package oracle.classloader;

import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Principal;
import java.security.ProtectionDomain;

public class ProtectionPolicy
{
    private final Principal principal;
    private final PermissionCollection permissions;

    protected ProtectionPolicy(Principal principal, PermissionCollection permissions)
    {
        this.principal = principal;
        this.permissions = permissions;
    }

    public static ProtectionPolicy protection(Principal principal)
    {
        return new ProtectionPolicy(principal, null);
    }

    public static ProtectionPolicy sharedLibraryPolicy(String name)
    {
        return protection(new ClassLoaderPrincipal(name));
    }

    ProtectionDomain getProtectionDomain(CodeSource codeSource, ClassLoader loader)
    {
        return new ProtectionDomain(codeSource, permissions, loader, new Principal[] {principal});
    }
}
