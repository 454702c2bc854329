/*
 * Component carrying a ViewState that is DEFAULT until setState changes it; isEnabled returns true
 * whatever the state.
 */
package unnamed;

/**
 * 状态组件
 */
public abstract class StatefulComponent extends BaseComponent {

    protected ViewState state = ViewState.DEFAULT;

    public void setState(ViewState state) {
        this.state = state;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
