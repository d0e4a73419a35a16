-- The sample datasource of the programs: the tables that JDBCTestThreads queries.
create table customers (
    company  varchar(20),
    contact  varchar(20),
    city     varchar(20),
    state    char(2),
    comments varchar(40)
);

insert into customers values ('software', 'smith', 'denver', 'CO', 'pays on time');
insert into customers values ('systems', 'jones', 'boulder', 'CO', null);
insert into customers values ('hardware', 'smith', 'austin', 'TX', 'new customer');
insert into customers values ('networks', 'brown', 'denver', 'CO', null);

create table products (
    product_no    integer primary key,
    product_name  varchar(30),
    product_class char(1)
);

insert into products values (1, 'database server', 'S');
insert into products values (2, 'query tool', 'S');
insert into products values (3, 'disk array', 'H');
