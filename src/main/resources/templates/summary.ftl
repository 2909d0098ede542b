<#assign uriFormat = "com.yy.aomi.analysis.common.util.UriParseMethod"?new()>
【${business}】告警，负责人：${charge}
进程：${procInfo}<#if rcpProcInfo?has_content>，调用：${rcpProcInfo}</#if>
错误类型：${data.errorType?c}，错误率：${errorRate}（${data.errorCount?c}/${data.totalCount?c}）
时间：${errorTime}
TOP URI：${top1}
<#list data.uriList as uri>
${uriFormat(uri.uri)}：调用${uri.count?c}次，错误${uri.errorCount?c}次，平均${uri.avgTime?c}ms
</#list>
<#if link??>链接：${link}</#if>
