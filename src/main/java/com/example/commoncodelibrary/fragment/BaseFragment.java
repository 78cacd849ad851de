/*
 * Abstract base type that declares no members, so subclasses inherit nothing from it.
 */
package com.example.commoncodelibrary.fragment;

public abstract class BaseFragment {
}
