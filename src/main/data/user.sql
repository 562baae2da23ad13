-- User database (assets/user.db, copied to the files dir when missing and attached as user_db by
-- app/recipedb/RecipeDatabase.java). Built by build/make-data.sh.
-- Ships empty: a new user has no favourites yet.
BEGIN TRANSACTION;

CREATE TABLE user_favourite_recipes (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  recipeid INTEGER NOT NULL UNIQUE
);

COMMIT;
