package cn.elravel.base_module.interfaces;

import cn.elravel.base_module.BaseApp;

/**
 * 每个 module 的 Application 初始化入口，BaseApp 通过反射调用
 */
public interface IComponentApplication {
    void initApp(BaseApp baseApp);
}
