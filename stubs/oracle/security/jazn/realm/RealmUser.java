/*
 * Replacement for the security library's realm user: a user known by its name.
 */
package oracle.security.jazn.realm;

public interface RealmUser
{
    String getName();
}
