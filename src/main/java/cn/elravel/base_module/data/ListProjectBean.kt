/*
 * Holds one page of articles; the list and every article field may be null.
 */
package cn.elravel.base_module.data

/**
 * 文章列表
 */
data class ListProjectBean(val datas: List<Article>?) {
    data class Article(val title: String?, val desc: String?, val link: String?, val envelopePic: String?)
}
