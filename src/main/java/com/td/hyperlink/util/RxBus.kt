/*
 * Routes events by tag: post pushes content into every PublishSubject registered under that tag,
 * and each register call creates one such subject whose consumer runs on the Android main thread.
 * Three concurrent maps share the state, keyed either by tag or by the registering class, so
 * unregister(clazz) can dispose all of that class's subscriptions at once. A consumer only sees
 * events posted after its register call, because a PublishSubject does not replay earlier items.
 */
package com.td.hyperlink.util

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.NonNull
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.LazyThreadSafetyMode

class RxBus private constructor() {
    companion object {
        /**
         * Built on first access; SYNCHRONIZED mode makes concurrent first calls share a single
         * bus.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RxBus() }

        /** Function form of instance, for callers that use it. */
        @JvmName("sharedInstance")
        fun getInstance(): RxBus = instance

    }

    /**
     * Per class, maps each tag to the subject from that class's latest register for the tag;
     * registering the same class and tag again overwrites the earlier entry.
     */
    private val subscriber: ConcurrentHashMap<Any, ConcurrentHashMap<Any, Observable<*>>> = ConcurrentHashMap()
    /**
     * Every register call appends a subject here, so two registrations for one tag mean each post
     * reaches both consumers.
     */
    private val subjectMapper: ConcurrentHashMap<Any, MutableList<Subject<Any>>> = ConcurrentHashMap()
    private val subscriptionMapper: ConcurrentHashMap<Any, MutableList<Disposable>> = ConcurrentHashMap()

    private fun unsubscribe(clazz: Class<*>) {
        // Removing the entry before disposing means a later register for the same class starts a
        // fresh list.
        val disposables = subscriptionMapper.remove(clazz)
        if (disposables != null && !disposables.isEmpty()) {
            val it = disposables.listIterator()
            while (it.hasNext()) {
                it.next().dispose()
                it.remove()
            }
        }
    }

    fun post(@NonNull tag: Any, @NonNull content: Any) {
        val subjects = subjectMapper[tag]
        if (!isEmpty(subjects)) {
            if (subjects != null) {
                for (subject in subjects) {
                    subject.onNext(content)
                }
            }
        }
    }

    // Creates a subject for the tag, delivers its events on the main thread and
    // records the subscription under clazz so unregister(clazz) can dispose it.
    fun register(@NonNull tag: Any, @NonNull consumer: Consumer<Any>, clazz: Class<*>): Observable<Any> {
        var subjectList = subjectMapper[tag]
        if (subjectList == null) {
            subjectList = CopyOnWriteArrayList()
            // Another thread may have put a list for the tag first; that one is kept.
            subjectList = subjectMapper.putIfAbsent(tag, subjectList) ?: subjectList
        }
        val subject = PublishSubject.create<Any>()
        subjectList.add(subject)
        // If the consumer throws, RxJava routes the error to this handler and ends the
        // subscription, so later posts skip that consumer.
        val disposable = subject.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer) { error ->
            error.printStackTrace()
        }
        var disposables = subscriptionMapper[clazz]
        if (disposables == null) {
            disposables = ArrayList()
        }
        disposables.add(disposable)
        // Storing the list back is required when it was freshly created above, since it was not
        // yet in the map.
        subscriptionMapper[clazz] = disposables

        var observableMap = subscriber[clazz]
        if (observableMap == null) {
            observableMap = ConcurrentHashMap()
        }
        observableMap[tag] = subject
        subscriber[clazz] = observableMap
        return subject
    }

    fun unregister(clazz: Class<*>){
        unsubscribe(clazz)
        val observableMap = subscriber.remove(clazz)
        if (observableMap != null){
            for (obj in observableMap.keys){
                if (observableMap[obj]!=null){
                    unregister(obj, observableMap[obj]!!)
                }
            }
        }
    }

    private fun unregister(@NonNull tag: Any, subject: Observable<*>) {
        var subjectList = subjectMapper[tag]
        if (subjectList != null) {
            subjectList.remove(subject)
        }
    }

    private fun isEmpty(collection: MutableList<Subject<Any>>?): Boolean {
        return collection == null || collection.isEmpty()
    }

}
