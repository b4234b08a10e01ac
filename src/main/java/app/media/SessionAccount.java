/*
 * What the security check found (VpnDetector): an active VPN, or an install whose signature failed
 * the integrity check. ChannelHelper picks the block dialog's texts by ordinal, so the order stays.
 */
package app.media;

public enum SessionAccount {
    VPN,
    INTEGRITY_FAILURE
}
