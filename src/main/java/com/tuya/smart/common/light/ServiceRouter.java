/*
 * Keeps a static map from a class key to a service object. On class initialization it reflectively
 * instantiates each plugin class named in pluginClassNames and calls its loadRouter, which fills
 * the map through register. getService later looks up a key; a plugin that fails with an exception
 * is printed and skipped, so its services stay absent.
 */
package com.tuya.smart.common.light;

import java.util.HashMap;

public class ServiceRouter {

    public static abstract class RouterPlugin {

        // 将服务存入services
        public static void register(Class clazz/*key*/, Object giver/*value*/) {
            // A second register with the same class key replaces the earlier value.
            getServices().put(clazz, giver);
        }

        // 具体做加载逻辑.启动时调用
        // 通过register将服务发布到services
        public abstract void loadRouter();
    }

    public static String[] pluginClassNames = {
            "com.tuya.smart.twitterlogin.TwitterPlugin",
            "com.tuya.smart.facebook_login.FacebookPlugin",
            "com.tuya.smart.social.qqlogin.QQLoginPlugin",
            "com.tuya.social.amazon.AmazonPlugin"};
    public static final HashMap<Class, Object> services = new HashMap<>(ServiceRouter.pluginClassNames.length);

    public static HashMap getServices() {
        return services;
    }

    static {
        // Static initializers run in textual order, so pluginClassNames and services are already
        // assigned when plugins call register.
        loadPlugins();
    }

    // 从不同的plugin进行具体的实例化操作
    public static void loadPlugins() {
        for (String plugin : pluginClassNames) {
            RouterPlugin impl;
            try {
                impl = (RouterPlugin) Class.forName(plugin).newInstance();
                impl.loadRouter();

                String log = plugin + " loadRouter!";
            }
            catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            catch (InstantiationException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static <T> T getService(Class<T> clazz) {
        // Unchecked cast; yields null when no plugin registered clazz.
        return (T) services.get(clazz);
    }

}
