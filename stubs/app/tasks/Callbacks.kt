// Stand-in names: the app's shrunk names for the Huawei HMF task listeners (see com.huawei.hmf.tasks.Task).
package app.tasks

typealias SuccessCallback = com.huawei.hmf.tasks.OnSuccessListener<Any?>
typealias FailureCallback = com.huawei.hmf.tasks.OnFailureListener
