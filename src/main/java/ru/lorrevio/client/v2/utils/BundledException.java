/*
 * Unchecked exception that carries a list of Throwables, built either empty and filled with
 * addError/addErrors, or through Builder. The Builder's list is passed to the exception as is, and
 * getErrors returns that same stored list, so additions made through any of these paths show up in
 * it.
 */
package ru.lorrevio.client.v2.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Хранит массив ошибок
 */
public class BundledException extends RuntimeException {

    private List<Throwable> errors;

    public BundledException() {
        // No message or cause is set; the details live only in the errors list.
        super();
        this.errors = new ArrayList<Throwable>();
    }

    public BundledException(Builder builder) {
        super();
        this.errors = builder.errors;
    }

    public void addError(Throwable error){
        this.errors.add(error);
    }

    public void addErrors(List<Throwable> errors){
        this.errors.addAll(errors);
    }

    public List<Throwable> getErrors() {
        return this.errors;
    }

    public static class Builder {

        private List<Throwable> errors;

        public Builder(){
            errors = new ArrayList<>();
        }

        public Builder addError(Throwable error){
            this.errors.add(error);
            return this;
        }

        public Builder addErrors(List<Throwable> errors){
            this.errors.addAll(errors);
            return this;
        }

        public BundledException build() {
            return new BundledException(this);
        }
    }
}
