/*
 * A base for repositories. add, addAll, remove and update throw UnsupportedOperationException
 * unless a subclass overrides them, so each repository implements only the writes it supports. get
 * is abstract and must always be provided. The class is package-private, so only classes in this
 * package extend it.
 */
package ru.lorrevio.client.v2.database.repository;

import java.util.Collection;
import java.util.List;

import ru.lorrevio.client.v2.database.repository.specification.ISpecification;

abstract class BaseRepository<RepositoryTargetClass> {

    public boolean add(RepositoryTargetClass obj){
        throw new UnsupportedOperationException("method 'BaseRepository.add' not implemented");
    }

    public boolean addAll(Collection<RepositoryTargetClass> objs){
        throw new UnsupportedOperationException("method 'BaseRepository.addAll' not implemented");
    }

    public int remove(ISpecification<RepositoryTargetClass> specification){
        throw new UnsupportedOperationException("method 'BaseRepository.remove' not implemented");
    }

    public int update(RepositoryTargetClass obj){
        throw new UnsupportedOperationException("method 'BaseRepository.update' not implemented");
    }

    public abstract List<RepositoryTargetClass> get(ISpecification<RepositoryTargetClass> specification);

}
