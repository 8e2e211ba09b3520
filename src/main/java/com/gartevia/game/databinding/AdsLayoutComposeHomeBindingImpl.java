/*
 * Binds the Compose home ads layout. The constructor maps the root and the view with id
 * home_ads_view into two slots, hands that view to the parent binding, clears the root's tag and
 * then marks itself dirty so that a rebind is requested. The layout has no variables, so
 * invalidateAll sets the dirty flag, executeBindings clears it, and hasPendingBindings reports
 * whether it is set.
 */
package com.gartevia.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gartevia.game.R;

/**
 * <p>
 * 继承自{@link AdsLayoutComposeHomeBinding}，用于实现 Compose 主页广告容器的数据绑定。
 * 该类负责在布局文件中广告视图的初始化。
 */
public class AdsLayoutComposeHomeBindingImpl extends AdsLayoutComposeHomeBinding {

    // 控制视图包含的布局，当前为空
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // 映射视图的ID到索引，用于初始化视图
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 is where the constructor reads the ads view from the bindings array; index 0
        // holds the root.
        sViewsWithIds.put(R.id.home_ads_view, 1);
    }
    // 用于存储脏标志，指示哪些属性发生了变化
    private long mDirtyFlags = -1L;

    /**
     * 构造方法，初始化视图绑定， mapBindings 加载布局文件中定义的视图及其id
     * @param bindingComponent
     * @param root
     */
    public AdsLayoutComposeHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 plus the one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    
    /**
     * 实际的构造逻辑，初始化UI组件。
     * @param bindingComponent 绑定组件
     * @param root 视图根组件
     * @param bindings 该布局中的视图对象数组
     */
    private AdsLayoutComposeHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields the parent tracks; there are none here, so
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.gartevia.game.widget.ads.HomeAdsView) bindings[1]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        // 完成视图绑定
        invalidateAll();
    }

    /**
     * 让所有属性变脏，以触发重新绑定。
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which clears this flag again.
        requestRebind();
    }

    /**
     * 检查是否有待处理的绑定。
     * @return 如果有待处理的绑定则返回true，否则返回false。
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; once executeBindings zeroes the flags, this returns
            // false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理属性变化的具体逻辑，此处为空实现，因为没有具体的属性需要处理。
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * 处理视图变量设置的具体逻辑，此处为空实现，因为没有具体的变量需要设置。
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 默认返回true，表示已处理
        return true;
    }

    /**
     * 执行UI更新的逻辑，此处为空实现，因为没有具体的更新需要执行。
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // 清空脏标志，表示所有的绑定都已处理完毕
    }
}
