package callbacks;

/**
 * Follows the check for in-app benefits to move to a signed-in account.
 */
public interface MigrationPromptListener {
    /**
     * count is the number of benefits waiting to move to the account.
     */
    void onPendingCount(int count);
    void onMigrationReady();
}
