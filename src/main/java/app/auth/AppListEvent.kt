/*
 * Enumerates app-list events as enum constants; only one is declared.
 */
package app.auth

enum class AppListEvent {
    // 刷新首页应用列表
    HOME_APP_LIST_REFRESH
}
