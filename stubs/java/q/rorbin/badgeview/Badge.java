// Stand-in for q.rorbin.badgeview (not served): only the members this app calls.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeGravity(int gravity);
}
