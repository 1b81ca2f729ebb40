// Stand-in for SwipeMenuListView: fills the menu of a list row.
package swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
