package diy;

/** The DIY save page's states: loading (no custom theme yet), locked behind the rewarded ad, unlocked and saved. */
public enum DiyState {
    LOADING,
    PURCHASE,
    APPLY
}
