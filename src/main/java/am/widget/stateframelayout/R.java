package am.widget.stateframelayout;

/**
 * Generated code. Do not modify.
 */
public final class R {
    public static final class attr {
        /**
         * 是否在所有状态下都绘制其他所有View
         * <pre>
         * 如果此属性为true, 则在其他状态时, 也绘制其他View
         * 默认情况下只会绘制处于显示状态的View
         * </pre>
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int sflAlwaysDrawChild = 2130772607;
        /**
         * 初始状态值
         * <pre>
         * 若需改变可传入{@link am.widget.stateframelayout.StateFrameLayout.State}常量
         * &nbsp;
         * 默认显示正常状态
         * </pre>
         * <p>This may also be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of this type.
         * <p>May be one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>normal</code></td><td>0</td><td></td></tr>
         * <tr><td><code>loading</code></td><td>1</td><td></td></tr>
         * <tr><td><code>empty</code></td><td>2</td><td></td></tr>
         * <tr><td><code>error</code></td><td>3</td><td></td></tr>
         * </table>
         */
        public static final int sflState = 2130772608;
        /**
         * 正在加载状态背景
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>color</code> or
         * <code>reference</code>.
         */
        public static final int sflLoadingDrawable = 2130772609;
        /**
         * 错误页面状态背景
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>color</code> or
         * <code>reference</code>.
         */
        public static final int sflErrorDrawable = 2130772610;
        /**
         * 空页面状态背景
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>color</code> or
         * <code>reference</code>.
         */
        public static final int sflEmptyDrawable = 2130772611;
        /**
         * 错误状态布局
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>reference</code>.
         */
        public static final int sflErrorLayout = 2130772613;
        /**
         * 空页面状态布局
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>reference</code>.
         */
        public static final int sflEmptyLayout = 2130772614;
        /**
         * 加载页面状态布局
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>reference</code>.
         */
        public static final int sflLoadingLayout = 2130772612;
        /**
         * The layout_state attribute is used by the StateFrameLayout
         * to launch a specific state layout.
         * <p>May be one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>normal</code></td><td>0</td><td></td></tr>
         * <tr><td><code>loading</code></td><td>1</td><td></td></tr>
         * <tr><td><code>empty</code></td><td>2</td><td></td></tr>
         * <tr><td><code>error</code></td><td>3</td><td></td></tr>
         * </table>
         */
        public static final int sflLayout_state = 2130772615;
        /**
         * 是否在所有状态下都绘制其他所有View
         * <pre>
         * 如果此属性为true, 则在其他状态时, 也绘制其他View
         * 默认情况下只会绘制处于显示状态的View
         * </pre>
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int sllAlwaysDrawChild = 2130772616;
        /**
         * 初始状态值
         * <pre>
         * 若需改变可传入{@link am.widget.stateframelayout.StateFrameLayout.State}常量
         * &nbsp;
         * 默认显示正常状态
         * </pre>
         * <p>This may also be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of this type.
         * <p>May be one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>normal</code></td><td>0</td><td></td></tr>
         * <tr><td><code>loading</code></td><td>1</td><td></td></tr>
         * <tr><td><code>empty</code></td><td>2</td><td></td></tr>
         * <tr><td><code>error</code></td><td>3</td><td></td></tr>
         * </table>
         */
        public static final int sllState = 2130772617;
        /**
         * 正在加载状态背景
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>color</code> or
         * <code>reference</code>.
         */
        public static final int sllLoadingDrawable = 2130772618;
        /**
         * 错误页面状态背景
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>color</code> or
         * <code>reference</code>.
         */
        public static final int sllErrorDrawable = 2130772619;
        /**
         * 空页面状态背景
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>color</code> or
         * <code>reference</code>.
         */
        public static final int sllEmptyDrawable = 2130772620;
        /**
         * 错误状态布局
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>reference</code>.
         */
        public static final int sllErrorLayout = 2130772622;
        /**
         * 空页面状态布局
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>reference</code>.
         */
        public static final int sllEmptyLayout = 2130772623;
        /**
         * 加载页面状态布局
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>reference</code>.
         */
        public static final int sllLoadingLayout = 2130772621;
        /**
         * The layout_state attribute is used by the StateLinearLayout
         * to launch a specific state layout.
         * <p>May be one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>normal</code></td><td>0</td><td></td></tr>
         * <tr><td><code>loading</code></td><td>1</td><td></td></tr>
         * <tr><td><code>empty</code></td><td>2</td><td></td></tr>
         * <tr><td><code>error</code></td><td>3</td><td></td></tr>
         * </table>
         */
        public static final int sllLayout_state = 2130772624;
        /**
         * 是否在所有状态下都绘制其他所有View
         * <pre>
         * 如果此属性为true, 则在其他状态时, 也绘制其他View
         * 默认情况下只会绘制处于显示状态的View
         * </pre>
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int srlAlwaysDrawChild = 2130772625;
        /**
         * 初始状态值
         * <pre>
         * 若需改变可传入{@link am.widget.stateframelayout.StateFrameLayout.State}常量
         * &nbsp;
         * 默认显示正常状态
         * </pre>
         * <p>This may also be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of this type.
         * <p>May be one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>normal</code></td><td>0</td><td></td></tr>
         * <tr><td><code>loading</code></td><td>1</td><td></td></tr>
         * <tr><td><code>empty</code></td><td>2</td><td></td></tr>
         * <tr><td><code>error</code></td><td>3</td><td></td></tr>
         * </table>
         */
        public static final int srlState = 2130772626;
        /**
         * 正在加载状态背景
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>color</code> or
         * <code>reference</code>.
         */
        public static final int srlLoadingDrawable = 2130772627;
        /**
         * 错误页面状态背景
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>color</code> or
         * <code>reference</code>.
         */
        public static final int srlErrorDrawable = 2130772628;
        /**
         * 空页面状态背景
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>color</code> or
         * <code>reference</code>.
         */
        public static final int srlEmptyDrawable = 2130772629;
        /**
         * 错误状态布局
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>reference</code>.
         */
        public static final int srlErrorLayout = 2130772631;
        /**
         * 空页面状态布局
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>reference</code>.
         */
        public static final int srlEmptyLayout = 2130772632;
        /**
         * 加载页面状态布局
         * <p>This may be a reference to a resource (in the form
         * "<code>@[package:]type:name</code>") or
         * theme attribute (in the form
         * "<code>?[package:][type:]name</code>")
         * containing a value of type <code>reference</code>.
         */
        public static final int srlLoadingLayout = 2130772630;
        /**
         * The layout_state attribute is used by the StateRelativeLayout
         * to launch a specific state layout.
         * <p>May be one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>normal</code></td><td>0</td><td></td></tr>
         * <tr><td><code>loading</code></td><td>1</td><td></td></tr>
         * <tr><td><code>empty</code></td><td>2</td><td></td></tr>
         * <tr><td><code>error</code></td><td>3</td><td></td></tr>
         * </table>
         */
        public static final int srlLayout_state = 2130772633;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a StateFrameLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #StateFrameLayout_sflAlwaysDrawChild am:sflAlwaysDrawChild}</code></td><td> 是否在所有状态下都绘制其他所有View
         * <pre>
         * 如果此属性为true, 则在其他状态时, 也绘制其他View
         * 默认情况下只会绘制处于显示状态的View
         * </pre></td></tr>
         * <tr><td><code>{@link #StateFrameLayout_sflState am:sflState}</code></td><td> 初始状态值
         * <pre>
         * 若需改变可传入{@link am.widget.stateframelayout.StateFrameLayout.State}常量
         * &nbsp;
         * 默认显示正常状态
         * </pre></td></tr>
         * <tr><td><code>{@link #StateFrameLayout_sflLoadingDrawable am:sflLoadingDrawable}</code></td><td> 正在加载状态背景</td></tr>
         * <tr><td><code>{@link #StateFrameLayout_sflErrorDrawable am:sflErrorDrawable}</code></td><td> 错误页面状态背景</td></tr>
         * <tr><td><code>{@link #StateFrameLayout_sflEmptyDrawable am:sflEmptyDrawable}</code></td><td> 空页面状态背景</td></tr>
         * <tr><td><code>{@link #StateFrameLayout_sflLoadingLayout am:sflLoadingLayout}</code></td><td> 加载页面状态布局</td></tr>
         * <tr><td><code>{@link #StateFrameLayout_sflErrorLayout am:sflErrorLayout}</code></td><td> 错误状态布局</td></tr>
         * <tr><td><code>{@link #StateFrameLayout_sflEmptyLayout am:sflEmptyLayout}</code></td><td> 空页面状态布局</td></tr>
         * </table>
         * @see #StateFrameLayout_sflAlwaysDrawChild
         * @see #StateFrameLayout_sflEmptyDrawable
         * @see #StateFrameLayout_sflEmptyLayout
         * @see #StateFrameLayout_sflErrorDrawable
         * @see #StateFrameLayout_sflErrorLayout
         * @see #StateFrameLayout_sflLoadingDrawable
         * @see #StateFrameLayout_sflLoadingLayout
         * @see #StateFrameLayout_sflState
         */
        public static final int[] StateFrameLayout = {
            0x7f01027f, 0x7f010280, 0x7f010281, 0x7f010282,
            0x7f010283, 0x7f010284, 0x7f010285, 0x7f010286
        };
        /**
         * The layout_state attribute is used by the StateFrameLayout
         * to launch a specific state layout.
         * <p>This is the layout of the attributes
         * for the StateFrameLayout_Layout layout.</p>
         *
         * @attr name am:sflLayout_state
         */
        public static final int[] StateFrameLayout_Layout = {
            0x7f010287
        };
        /**
         * Attributes that can be used with a StateLinearLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #StateLinearLayout_sllAlwaysDrawChild am:sllAlwaysDrawChild}</code></td><td> 是否在所有状态下都绘制其他所有View
         * <pre>
         * 如果此属性为true, 则在其他状态时, 也绘制其他View
         * 默认情况下只会绘制处于显示状态的View
         * </pre></td></tr>
         * <tr><td><code>{@link #StateLinearLayout_sllState am:sllState}</code></td><td> 初始状态值
         * <pre>
         * 若需改变可传入{@link am.widget.stateframelayout.StateFrameLayout.State}常量
         * &nbsp;
         * 默认显示正常状态
         * </pre></td></tr>
         * <tr><td><code>{@link #StateLinearLayout_sllLoadingDrawable am:sllLoadingDrawable}</code></td><td> 正在加载状态背景</td></tr>
         * <tr><td><code>{@link #StateLinearLayout_sllErrorDrawable am:sllErrorDrawable}</code></td><td> 错误页面状态背景</td></tr>
         * <tr><td><code>{@link #StateLinearLayout_sllEmptyDrawable am:sllEmptyDrawable}</code></td><td> 空页面状态背景</td></tr>
         * <tr><td><code>{@link #StateLinearLayout_sllLoadingLayout am:sllLoadingLayout}</code></td><td> 加载页面状态布局</td></tr>
         * <tr><td><code>{@link #StateLinearLayout_sllErrorLayout am:sllErrorLayout}</code></td><td> 错误状态布局</td></tr>
         * <tr><td><code>{@link #StateLinearLayout_sllEmptyLayout am:sllEmptyLayout}</code></td><td> 空页面状态布局</td></tr>
         * </table>
         * @see #StateLinearLayout_sllAlwaysDrawChild
         * @see #StateLinearLayout_sllEmptyDrawable
         * @see #StateLinearLayout_sllEmptyLayout
         * @see #StateLinearLayout_sllErrorDrawable
         * @see #StateLinearLayout_sllErrorLayout
         * @see #StateLinearLayout_sllLoadingDrawable
         * @see #StateLinearLayout_sllLoadingLayout
         * @see #StateLinearLayout_sllState
         */
        public static final int[] StateLinearLayout = {
            0x7f010288, 0x7f010289, 0x7f01028a, 0x7f01028b,
            0x7f01028c, 0x7f01028d, 0x7f01028e, 0x7f01028f
        };
        /**
         * The layout_state attribute is used by the StateLinearLayout
         * to launch a specific state layout.
         * <p>This is the layout of the attributes
         * for the StateLinearLayout_Layout layout.</p>
         *
         * @attr name am:sllLayout_state
         */
        public static final int[] StateLinearLayout_Layout = {
            0x7f010290
        };
        /**
         * Attributes that can be used with a StateRelativeLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #StateRelativeLayout_srlAlwaysDrawChild am:srlAlwaysDrawChild}</code></td><td> 是否在所有状态下都绘制其他所有View
         * <pre>
         * 如果此属性为true, 则在其他状态时, 也绘制其他View
         * 默认情况下只会绘制处于显示状态的View
         * </pre></td></tr>
         * <tr><td><code>{@link #StateRelativeLayout_srlState am:srlState}</code></td><td> 初始状态值
         * <pre>
         * 若需改变可传入{@link am.widget.stateframelayout.StateFrameLayout.State}常量
         * &nbsp;
         * 默认显示正常状态
         * </pre></td></tr>
         * <tr><td><code>{@link #StateRelativeLayout_srlLoadingDrawable am:srlLoadingDrawable}</code></td><td> 正在加载状态背景</td></tr>
         * <tr><td><code>{@link #StateRelativeLayout_srlErrorDrawable am:srlErrorDrawable}</code></td><td> 错误页面状态背景</td></tr>
         * <tr><td><code>{@link #StateRelativeLayout_srlEmptyDrawable am:srlEmptyDrawable}</code></td><td> 空页面状态背景</td></tr>
         * <tr><td><code>{@link #StateRelativeLayout_srlLoadingLayout am:srlLoadingLayout}</code></td><td> 加载页面状态布局</td></tr>
         * <tr><td><code>{@link #StateRelativeLayout_srlErrorLayout am:srlErrorLayout}</code></td><td> 错误状态布局</td></tr>
         * <tr><td><code>{@link #StateRelativeLayout_srlEmptyLayout am:srlEmptyLayout}</code></td><td> 空页面状态布局</td></tr>
         * </table>
         * @see #StateRelativeLayout_srlAlwaysDrawChild
         * @see #StateRelativeLayout_srlEmptyDrawable
         * @see #StateRelativeLayout_srlEmptyLayout
         * @see #StateRelativeLayout_srlErrorDrawable
         * @see #StateRelativeLayout_srlErrorLayout
         * @see #StateRelativeLayout_srlLoadingDrawable
         * @see #StateRelativeLayout_srlLoadingLayout
         * @see #StateRelativeLayout_srlState
         */
        public static final int[] StateRelativeLayout = {
            0x7f010291, 0x7f010292, 0x7f010293, 0x7f010294,
            0x7f010295, 0x7f010296, 0x7f010297, 0x7f010298
        };
        /**
         * The layout_state attribute is used by the StateRelativeLayout
         * to launch a specific state layout.
         * <p>This is the layout of the attributes
         * for the StateRelativeLayout_Layout layout.</p>
         *
         * @attr name am:srlLayout_state
         */
        public static final int[] StateRelativeLayout_Layout = {
            0x7f010299
        };

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sflAlwaysDrawChild}
         * attribute's value can be found in the {@link #StateFrameLayout} array.
         *
         * @attr name am:sflAlwaysDrawChild
         */
        public static final int StateFrameLayout_sflAlwaysDrawChild = 0;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sflEmptyDrawable}
         * attribute's value can be found in the {@link #StateFrameLayout} array.
         *
         * @attr name am:sflEmptyDrawable
         */
        public static final int StateFrameLayout_sflEmptyDrawable = 4;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sflEmptyLayout}
         * attribute's value can be found in the {@link #StateFrameLayout} array.
         *
         * @attr name am:sflEmptyLayout
         */
        public static final int StateFrameLayout_sflEmptyLayout = 7;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sflErrorDrawable}
         * attribute's value can be found in the {@link #StateFrameLayout} array.
         *
         * @attr name am:sflErrorDrawable
         */
        public static final int StateFrameLayout_sflErrorDrawable = 3;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sflErrorLayout}
         * attribute's value can be found in the {@link #StateFrameLayout} array.
         *
         * @attr name am:sflErrorLayout
         */
        public static final int StateFrameLayout_sflErrorLayout = 6;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sflLayout_state}
         * attribute's value can be found in the {@link #StateFrameLayout_Layout} array.
         *
         * @attr name am:sflLayout_state
         */
        public static final int StateFrameLayout_Layout_sflLayout_state = 0;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sflLoadingDrawable}
         * attribute's value can be found in the {@link #StateFrameLayout} array.
         *
         * @attr name am:sflLoadingDrawable
         */
        public static final int StateFrameLayout_sflLoadingDrawable = 2;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sflLoadingLayout}
         * attribute's value can be found in the {@link #StateFrameLayout} array.
         *
         * @attr name am:sflLoadingLayout
         */
        public static final int StateFrameLayout_sflLoadingLayout = 5;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sflState}
         * attribute's value can be found in the {@link #StateFrameLayout} array.
         *
         * @attr name am:sflState
         */
        public static final int StateFrameLayout_sflState = 1;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sllAlwaysDrawChild}
         * attribute's value can be found in the {@link #StateLinearLayout} array.
         *
         * @attr name am:sllAlwaysDrawChild
         */
        public static final int StateLinearLayout_sllAlwaysDrawChild = 0;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sllEmptyDrawable}
         * attribute's value can be found in the {@link #StateLinearLayout} array.
         *
         * @attr name am:sllEmptyDrawable
         */
        public static final int StateLinearLayout_sllEmptyDrawable = 4;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sllEmptyLayout}
         * attribute's value can be found in the {@link #StateLinearLayout} array.
         *
         * @attr name am:sllEmptyLayout
         */
        public static final int StateLinearLayout_sllEmptyLayout = 7;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sllErrorDrawable}
         * attribute's value can be found in the {@link #StateLinearLayout} array.
         *
         * @attr name am:sllErrorDrawable
         */
        public static final int StateLinearLayout_sllErrorDrawable = 3;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sllErrorLayout}
         * attribute's value can be found in the {@link #StateLinearLayout} array.
         *
         * @attr name am:sllErrorLayout
         */
        public static final int StateLinearLayout_sllErrorLayout = 6;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sllLayout_state}
         * attribute's value can be found in the {@link #StateLinearLayout_Layout} array.
         *
         * @attr name am:sllLayout_state
         */
        public static final int StateLinearLayout_Layout_sllLayout_state = 0;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sllLoadingDrawable}
         * attribute's value can be found in the {@link #StateLinearLayout} array.
         *
         * @attr name am:sllLoadingDrawable
         */
        public static final int StateLinearLayout_sllLoadingDrawable = 2;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sllLoadingLayout}
         * attribute's value can be found in the {@link #StateLinearLayout} array.
         *
         * @attr name am:sllLoadingLayout
         */
        public static final int StateLinearLayout_sllLoadingLayout = 5;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#sllState}
         * attribute's value can be found in the {@link #StateLinearLayout} array.
         *
         * @attr name am:sllState
         */
        public static final int StateLinearLayout_sllState = 1;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#srlAlwaysDrawChild}
         * attribute's value can be found in the {@link #StateRelativeLayout} array.
         *
         * @attr name am:srlAlwaysDrawChild
         */
        public static final int StateRelativeLayout_srlAlwaysDrawChild = 0;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#srlEmptyDrawable}
         * attribute's value can be found in the {@link #StateRelativeLayout} array.
         *
         * @attr name am:srlEmptyDrawable
         */
        public static final int StateRelativeLayout_srlEmptyDrawable = 4;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#srlEmptyLayout}
         * attribute's value can be found in the {@link #StateRelativeLayout} array.
         *
         * @attr name am:srlEmptyLayout
         */
        public static final int StateRelativeLayout_srlEmptyLayout = 7;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#srlErrorDrawable}
         * attribute's value can be found in the {@link #StateRelativeLayout} array.
         *
         * @attr name am:srlErrorDrawable
         */
        public static final int StateRelativeLayout_srlErrorDrawable = 3;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#srlErrorLayout}
         * attribute's value can be found in the {@link #StateRelativeLayout} array.
         *
         * @attr name am:srlErrorLayout
         */
        public static final int StateRelativeLayout_srlErrorLayout = 6;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#srlLayout_state}
         * attribute's value can be found in the {@link #StateRelativeLayout_Layout} array.
         *
         * @attr name am:srlLayout_state
         */
        public static final int StateRelativeLayout_Layout_srlLayout_state = 0;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#srlLoadingDrawable}
         * attribute's value can be found in the {@link #StateRelativeLayout} array.
         *
         * @attr name am:srlLoadingDrawable
         */
        public static final int StateRelativeLayout_srlLoadingDrawable = 2;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#srlLoadingLayout}
         * attribute's value can be found in the {@link #StateRelativeLayout} array.
         *
         * @attr name am:srlLoadingLayout
         */
        public static final int StateRelativeLayout_srlLoadingLayout = 5;

        /**
         * This symbol is the offset where the {@link am.widget.stateframelayout.R.attr#srlState}
         * attribute's value can be found in the {@link #StateRelativeLayout} array.
         *
         * @attr name am:srlState
         */
        public static final int StateRelativeLayout_srlState = 1;
    }
    public static final class id {
        /**
         * 空状态
         */
        public static final int empty = 0x7f0e00a1;
        /**
         * 错误状态
         */
        public static final int error = 0x7f0e00a2;
        /**
         * 加载状态
         */
        public static final int loading = 0x7f0e00a3;
        /**
         * 正常状态
         */
        public static final int normal = 0x7f0e005e;
    }
}
